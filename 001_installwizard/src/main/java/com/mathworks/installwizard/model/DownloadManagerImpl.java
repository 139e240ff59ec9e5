/*
 * Turns catalogue records into selectable products and downloads their component archives. The
 * records are software products, their components, relationships and download servers, and each
 * product's sizes and dependencies come from them. configure must load the records first;
 * createDownloadableProducts then builds fresh product objects from the last configured records.
 * The size, dependency and download methods act only on products built here and return zero, an
 * empty array or nothing for any other product. A running byte count and a could-not-connect flag
 * persist across calls for the life of the instance.
 */
package com.mathworks.installwizard.model;

import com.mathworks.install.AvailableProduct;
import com.mathworks.install.Product;
import com.mathworks.installwizard.command.DownloadManager;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.IO;
import com.mathworks.instutil.IOObserver;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.internal.dws.client.v3.Relationship;
import com.mathworks.internal.dws.client.v3.Server;
import com.mathworks.internal.dws.client.v3.SoftwareProduct;
import com.mathworks.internal.dws.client.v3.SoftwareProductComponent;
import com.mathworks.net.transport.MWTransportClientProperties;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class DownloadManagerImpl implements DownloadManager {
	/**
	 * Shared empty result of getDependencies for products not built here.
	 */
	private static final Product[] EMPTY_PRODUCT_ARRAY = new Product[0];
	private final Collection<SoftwareProduct> products = new ArrayList<SoftwareProduct>();
	private final Collection<SoftwareProductComponent> components = new ArrayList<SoftwareProductComponent>();
	private final Collection<Relationship> rels = new ArrayList<Relationship>();
	private final Collection<Server> serverList = new ArrayList<Server>();	
	private final IO fileIO;
	private final AppLogger appLogger;
	private final MWTransportClientProperties transportClientProperties;
	private final String arch;
	/**
	 * Set only by notifyCouldNotConnect and never cleared in this class, configure included.
	 */
	private boolean couldNotConnect = false;
	/**
	 * Sum of the values returned by fileIO.download over every download on this instance;
	 * configure does not reset it.
	 */
	private long bytesDownloaded = 0;

	public DownloadManagerImpl(final IO fileIO, final AppLogger appLogger, final MWTransportClientProperties transportClientProperties, final String arch) {
		this.fileIO = fileIO;
		this.appLogger = appLogger;
		this.transportClientProperties = transportClientProperties;
		this.arch = arch;
	}

	public void configure(final SoftwareProduct[] softwareProducts, final SoftwareProductComponent[] spcs, final Relationship[] relationships, final Server[] servers) {
		// Earlier records are cleared first. A null products, components or servers array
		// therefore leaves everything empty, while a null relationships array alone only means no
		// dependencies.
		products.clear();
		components.clear();
		rels.clear();
		serverList.clear();
        
		if ((softwareProducts != null) && (spcs != null) && (servers != null)) {
			products.addAll(Arrays.asList(softwareProducts));
			components.addAll(Arrays.asList(spcs));
			if (relationships != null ) {
                rels.addAll(Arrays.asList(relationships));
            }
            serverList.addAll(Arrays.asList(servers));            
        }
	}

	public AvailableProduct[] createDownloadableProducts() {
		final Collection<AvailableProduct> availableProducts = new ArrayList<AvailableProduct>();
		final Map<String, SoftwareProductComponent> spcMap = new HashMap<String, SoftwareProductComponent>();
		// Components and relationships are indexed by unique id; if an id repeats, the last record
		// wins.
		for (SoftwareProductComponent spc : components) {
			spcMap.put(spc.getUniqueId(), spc);
		}

		final Map<String, Relationship> relMap = new HashMap<String, Relationship>();
		for (Relationship relationship : rels) {
			relMap.put(relationship.getUniqueId(), relationship);	
		}
		// First create all DownloadableAvailableProduct without dependencies
		final Map<String, DownloadableAvailableProduct> downloadableProductMap = new HashMap<String, DownloadableAvailableProduct>();
		for (SoftwareProduct sp : products) {
			final Collection<SoftwareProductComponent> spcCollection = new ArrayList<SoftwareProductComponent>();
			long uncompressedByteSize = 0;
			long downloadSize = 0;
			// Each product's sizes are sums over its components, using only the first size-on-disk
			// entry of each; components with download sizes 100 and 250 give a downloadSize of
			// 350. Every component id must match a configured component, or the lookup yields null
			// and the size access throws NullPointerException.
			final String[] componentIds = sp.getComponentIds().getItem();
			for (String componentId : componentIds) {
				final SoftwareProductComponent spc = spcMap.get(componentId);
				uncompressedByteSize += spc.getSizeOnDisk().getItem()[0];
				downloadSize += spc.getSize();
				spcCollection.add(spc);
			}
			final DownloadableAvailableProduct downloadableAvailableProduct = new DownloadableAvailableProduct(sp.getProductNumber(), sp.getLegalName(), sp.getVersionNumber(), uncompressedByteSize, downloadSize, spcCollection.toArray(new SoftwareProductComponent[spcCollection.size()]));
			// Keyed by base code, so a later product with the same base code replaces the earlier
			// one in this map while both stay in the returned array, and dependencies then attach
			// to the later one.
			downloadableProductMap.put(getBaseCode(sp), downloadableAvailableProduct);
			availableProducts.add(downloadableAvailableProduct);
		}
		// Now add dependencies
        for (SoftwareProduct sp : products) {
            // Dependencies are linked in a second pass because a relationship can point at a
            // product created later in the first pass.
            final String[] ids = sp.getRelationshipIds().getItem();

            if (ids != null) {
                for (String id : ids) {
                    final String baseCode = getBaseCode(sp);
                    DownloadableAvailableProduct localDAP = downloadableProductMap.get(baseCode);
                    // The related software product value is used directly as a base-code key; a
                    // target that is not among the configured products is logged and skipped.
                    DownloadableAvailableProduct localRemoteDAP = downloadableProductMap.get(relMap.get(id).getRelatedSoftwareProduct());
                    if (localRemoteDAP == null) {
                        appLogger.logMsg("Bogus dependency:" + baseCode + "->" + id);
                    } else {
                        localDAP.addDependency(localRemoteDAP);
                    }
                }
            } else {
                // A product without relationship ids whose product number is 94 gets a fixed
                // controlling dependency with product number 1, a constant name and version, and
                // this manager's architecture.
                if (sp.getProductNumber() == 94) {
                    class AnonymousProduct implements Product {

                        public String getName() {
                            return "MATLAB";
                        }

                        public String getNameAndVersion() {
                            return getName() + " " + getVersion();
                        }

                        public int getProductNumber() {
                            return 1;
                        }

                        public String getVersion() {
                            return "7.11";
                        }

                        public boolean isControlling() {
                            return true;
                        }
                        
                        public String getArchitecture() {
							return arch;
                        }
                    }

                    final DownloadableAvailableProduct localDAP = downloadableProductMap.get(getBaseCode(sp));
                    final Product ap = new AnonymousProduct();
                    localDAP.addDependency(ap);
                }
            }
        }
		return availableProducts.toArray(new AvailableProduct[availableProducts.size()]);
	}

	private static String getBaseCode(SoftwareProduct softwareProduct) {
		// Replaces an id of the form non-space::word::non-space by its middle word: "abc::XYZ::1"
		// gives "XYZ". The leading \S+ is greedy, so "a::b::c::d" gives "c", and an id without
		// this form comes back unchanged.
		return softwareProduct.getUniqueId().replaceAll("\\S+::(\\w+)::\\S+", "$1");
	}

	public long getDownloadSize(final Product product) {
		// Any product not built here reports zero, which AvailableProductModel and the product
		// table count as local.
		if (product instanceof DownloadableAvailableProduct) {
			return ((DownloadableAvailableProduct) product).getDownloadSize();
		}
        return 0L;
    }

	public long getUncompressedByteSize(final AvailableProduct product) {
		if (product instanceof DownloadableAvailableProduct) {
			return ((DownloadableAvailableProduct) product).getUncompressedByteSize();
		}
		return 0L;
	}


	public long getBytesToBeDownloaded(final AvailableProduct... products) {
		// Only products whose canInstall is true are counted, so deselected products or products
		// with overwrite turned off add nothing; the Product[] overload below counts every
		// product.
		long totalBytes = 0;
		for (AvailableProduct availableProduct : products) {
			if (availableProduct.canInstall()) {
				totalBytes += getDownloadSize(availableProduct);
			}
		}
		return totalBytes;
	}

    public long getBytesToBeDownloaded(final Product[] products) {
        long totalBytes = 0;
        for (final Product product : products) {
            totalBytes += getDownloadSize(product);
        }
        return totalBytes;
    }

    public File getArchivesFolder(final File installDir) {
        // Each component archive is saved under its own file name in this folder.
        return new File(installDir, "archives");
    }

	public boolean couldNotConnect() {
		return couldNotConnect;
	}

	public void notifyCouldNotConnect() {
		couldNotConnect = true;
	}

	public long getBytesDownloaded() {
		return bytesDownloaded;
	}

    public Product[] getDependencies(final Product product) {
		if (product instanceof DownloadableAvailableProduct) {
			return ((DownloadableAvailableProduct) product).getDependencies();
		}

        return EMPTY_PRODUCT_ARRAY;
    }

    public void download(final Product product, final File installDir, final IOObserver observer) throws IOException, InterruptedException {
        // Products not built here are ignored without error. With no servers configured, the inner
        // loop never runs, so each component is skipped and only the start and end messages are
        // logged.
        if (product instanceof DownloadableAvailableProduct) {
            final DownloadableAvailableProduct dap = (DownloadableAvailableProduct) product;
            final String name = product.getName();
            appLogger.logMsg(ResourceKeys.LOG_DOWNLOAD_START.getString(name, dap.getDownloadSize()));
            for (final SoftwareProductComponent spc : dap.getComponents()) {
                boolean componentDownloaded = false;
                final Iterator<Server> iterator = serverList.iterator();
                // Servers are tried in configured order, and the URL is the transport, server and
                // component path joined with no separator. A FileNotFoundException moves on to the
                // next server and is rethrown only when no server is left; any other IOException
                // propagates at once.
                while (!componentDownloaded && iterator.hasNext()) {
                    final Server server = iterator.next();
                    final URL url = new URL(server.getTransport() + server.getServer() + spc.getComponentPath());
                    try {
                        // The component's MD5 checksum and the caller's observer are passed with
                        // the request, and the returned count is added to bytesDownloaded.
                        bytesDownloaded += fileIO.download(transportClientProperties, url, new File(getArchivesFolder(installDir), spc.getFileName()), spc.getMd5CheckSum(), new IOObserver[]{observer});
                        componentDownloaded = true;
                    } catch (FileNotFoundException fnfe) {
                        if (iterator.hasNext()) {
                            continue;
                        }

                        throw fnfe;
                    }
                }
            }
            appLogger.logMsg(ResourceKeys.LOG_DOWNLOAD_END.getString(name));
        }
    }

	/**
	 * Not static, so getArchitecture can report the enclosing manager's architecture. A product
	 * starts selected with overwrite on, so canInstall is true until either flag is cleared, and
	 * only product number 1 counts as controlling.
	 */
	private class DownloadableAvailableProduct implements AvailableProduct {
		private boolean isSelected = true;
		private int number;
		private boolean isOverwrite = true;
        private String name;
        private String version;
		private long uncompressedByteSize;
		private long downloadSize;
        /**
         * Dependencies keep the order in which they were added, and duplicates are not filtered.
         */
        private Collection<Product> dependencies;
		private SoftwareProductComponent[] comps;
		
        DownloadableAvailableProduct(int number, String name, String version, long uncompressedByteSize, long downloadSize, final SoftwareProductComponent[] components) {
            this.version = version;
            this.number = number;
            this.name = name;
            this.uncompressedByteSize = uncompressedByteSize;
            this.downloadSize = downloadSize;
            // The component array is cloned here and again in getComponents, so neither the
            // caller's array nor a returned one shares storage with the stored array; the copies
            // are shallow.
            comps = components.clone();
            dependencies = new ArrayList<Product>();
        }

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(final boolean selected) {
			isSelected = selected;
		}

		public int getProductNumber() {
			return number;
		}

		public void setOverwrite(final boolean overwrite) {
			isOverwrite = overwrite;
		}

		public boolean canInstall() {
			return isSelected && isOverwrite;
		}

        public String getVersion() {
            return version;
        }

		public boolean isControlling() {
			return number == 1;
		}
		
		public String getArchitecture() {
			return arch;
		}

        public String getName() {
            return name;
        }

        public String getNameAndVersion() {
            return name + ' ' + version;
        }

        public long getDownloadSize() {
			return downloadSize;
		}

		public long getUncompressedByteSize() {
			return uncompressedByteSize;
		}
		
		public Product[] getDependencies() {
            return dependencies.toArray(new Product[dependencies.size()]);
        }

        public void addDependency(Product product) {
            dependencies.add(product);
        }

		SoftwareProductComponent[] getComponents() {
			return comps.clone();
		}
	}
}
