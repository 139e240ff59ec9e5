/* Stand-in for the download (update) server, version 3: an in-process service that answers from a local
   catalogue folder named by the system property "installer.updates". The catalogue holds product
   descriptors and component zips in the engine replacement's archive format (see
   com.mathworks.install.ArchiveReader); a descriptor may also give the MD5 checksum of a component as
   "md5.<component>=<hex>". Without the property there are no updates. The descriptor and the zips of a
   product are offered as its components, at file: URLs in the catalogue; it never touches the network. */
package com.mathworks.internal.dws.client.v3;

import com.mathworks.install.ArchiveProduct;
import com.mathworks.install.ArchiveReader;
import com.mathworks.install.Product;
import com.mathworks.util.VersionUtils;

import org.apache.axis2.AxisFault;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;
import org.apache.axis2.context.ConfigurationContextFactory;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * In-process download service serving the products of the catalogue folder.
 */
public final class DownloadServiceStub extends Stub implements DownloadService {
    /**
     * The system property naming the catalogue folder.
     */
    public static final String CATALOGUE = "installer.updates";

    public DownloadServiceStub() throws AxisFault {
        _serviceClient = new ServiceClient(ConfigurationContextFactory.createEmptyConfigurationContext(), null);
    }

    private static ArchiveReader catalogue(final String arch) {
        final String folder = System.getProperty(CATALOGUE);
        final ArchiveReader reader = new ArchiveReader(arch);
        return folder == null ? reader : reader.read(new File[] {new File(folder)});
    }

    /**
     * The base code of a product, the middle part of its unique id.
     */
    private static String baseCode(final Product product) {
        return Integer.toString(product.getProductNumber());
    }

    @Override
    public String ping(final String client) {
        return "ok";
    }

    /**
     * One software item for each catalogue product newer than the installed version of its number.
     */
    @Override
    public GetUpdatedSoftwareWithinReleaseAndArchReturn getUpdatedSoftwareWithinReleaseAndArch(final String release,
            final BitVer[] bitVers, final String arch, final String client, final String locale) {
        final List<Software> software = new ArrayList<>();
        for (ArchiveProduct product : catalogue(arch).getProducts()) {
            for (BitVer bitVer : bitVers) {
                if (bitVer.getBitNumber() == product.getProductNumber()
                        && VersionUtils.compareVersionNumbers(product.getVersion(), bitVer.getVersion()) > 0) {
                    software.add(new Software());
                }
            }
        }
        return new GetUpdatedSoftwareWithinReleaseAndArchReturn(software.toArray(new Software[0]));
    }

    /**
     * The catalogue's products for the platforms, with their components, their relationships to the
     * other products in the reply, and the catalogue as the one server.
     */
    @Override
    public GetSoftwareProductInfoByLicenseAndArchitecturesReturn getSoftwareProductInfoByLicenseAndArchitectures(
            final String token, final String release, final String licenseNumber, final String[] archs,
            final String client, final String locale) throws RemoteException {
        final List<SoftwareProduct> products = new ArrayList<>();
        final List<SoftwareProductComponent> components = new ArrayList<>();
        final List<Relationship> relationships = new ArrayList<>();
        final List<String> offered = new ArrayList<>();
        final List<ArchiveReader> readers = new ArrayList<>();
        for (String arch : archs) {
            final ArchiveReader reader = catalogue(arch);
            readers.add(reader);
            reader.getProducts().forEach(product -> offered.add(baseCode(product)));
        }
        try {
            for (ArchiveReader reader : readers) {
                for (ArchiveProduct product : reader.getProducts()) {
                    final File descriptor = reader.getDescriptor(product);
                    final Properties keys = ArchiveReader.readDescriptor(descriptor);
                    final List<String> componentIds = new ArrayList<>();
                    componentIds.add(descriptor.getName());
                    components.add(new SoftwareProductComponent(descriptor.getName(), descriptor.length(), 0,
                            descriptor.getName(), descriptor.getName(), null));
                    for (String name : product.getComponents()) {
                        final File zip = product.getComponentFile(name);
                        componentIds.add(name);
                        components.add(new SoftwareProductComponent(name, zip.length(), reader.getUnpackedSize(zip),
                                name, name, keys.getProperty("md5." + name)));
                    }
                    final List<String> relationshipIds = new ArrayList<>();
                    for (Product needed : product.getDependencies(Collections.<Product>emptyList())) {
                        if (offered.contains(baseCode(needed))) {
                            final String id = baseCode(product) + "->" + baseCode(needed);
                            relationshipIds.add(id);
                            relationships.add(new Relationship(id, baseCode(needed)));
                        }
                    }
                    products.add(new SoftwareProduct("product::" + baseCode(product) + "::" + product.getVersion(),
                            product.getProductNumber(), product.getName(), product.getVersion(),
                            componentIds.toArray(new String[0]), relationshipIds.toArray(new String[0])));
                }
            }
        } catch (IOException e) {
            throw new RemoteException("The download catalogue cannot be read", e);
        }
        final String folder = System.getProperty(CATALOGUE);
        final Server[] servers = folder == null ? new Server[0]
                : new Server[] {new Server("file:", new File(folder).getAbsoluteFile().toURI().getRawPath())};
        return new GetSoftwareProductInfoByLicenseAndArchitecturesReturn(products.toArray(new SoftwareProduct[0]),
                components.toArray(new SoftwareProductComponent[0]), relationships.toArray(new Relationship[0]), servers);
    }
}
