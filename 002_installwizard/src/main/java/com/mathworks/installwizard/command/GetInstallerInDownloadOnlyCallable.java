/*
 * Fetches download URLs for the installers listed in installerNames from the DWS REST service and
 * stores them in urlDataModel. call() runs callService() and then apply(). Any exception from
 * either step goes to the exception handler as a connection error naming the release and
 * architecture, and call() returns false. apply() writes the model only when the response lists
 * exactly as many installers as were requested. An empty or mismatched response, or a malformed
 * URL, is only logged and leaves the model unchanged, yet call() still returns true.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.InstallerDownloadURLInfo;
import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.webservices.dws.client.rest.DWSRestClient;
import com.mathworks.webservices.dws.client.rest.model.Installer;
import com.mathworks.webservices.dws.client.rest.model.InstallerDataRequest;
import com.mathworks.webservices.dws.client.rest.model.InstallerDataResponse;
import com.mathworks.webservices.dws.client.rest.model.InstallerNames;
import com.mathworks.wizard.model.Model;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

final class GetInstallerInDownloadOnlyCallable implements
	Callable<Boolean>
{
	private final ExceptionHandler exceptionHandler;
	private final String clientString;
	private final Model<String[]> installerNames;
	private final DWSRestClient dwsRestClient;
	private final Model<String> securityToken;
	private final Model<InstallerDownloadURLInfo[]> urlDataModel;
	private final AppLogger logger;
	private final String archString;

	/**
	 * Read once in the constructor; used both as the requested release and in the connection error
	 * message.
	 */
	private String releaseString;

	GetInstallerInDownloadOnlyCallable(ExceptionHandler exceptionHandler, String clientString, DWSRestClient  dwsRestClient,
		Model<String[]> installerNames, Model<String> securityToken,
		Model<InstallerDownloadURLInfo[]> urlDataModel, AppLogger logger, String archString)
	{
		this.exceptionHandler = exceptionHandler;
		this.clientString = clientString;
		this.installerNames = installerNames;
		this.dwsRestClient = dwsRestClient;
		this.securityToken = securityToken;
		this.urlDataModel = urlDataModel;
		this.logger = logger;
		this.archString = archString;
        this.releaseString = InstutilResourceKeys.RELEASE.getString();
	}
	
	private InstallerDataResponse callService()
	{
		// Any failure in the request is logged and rethrown, so the caller reports it as a
		// connection error.
		InstallerDataResponse res = null;
		try
		{
			InstallerDataRequest dataRequest = new InstallerDataRequest();
			dataRequest.setRelease(releaseString);
			dataRequest.setTargetUpdateRelease(InstutilResourceKeys.RELEASE_DESCRIPTION.getString());
			InstallerNames dataRequestInputNames = new InstallerNames();
			// The names are read from the model here and again in apply(), so the model must hold
			// the same array for the whole call or the count check compares different lists.
			dataRequestInputNames.getName().addAll(Arrays.asList(installerNames.get()));
			dataRequest.setInstallerNames(dataRequestInputNames);
			// The locale is passed as its toString form, for example "en_US".
			res = this.dwsRestClient.getInstallers(Locale.getDefault().toString(), this.clientString, this.securityToken.get(), dataRequest);
		}
		catch (Throwable throwable)
		{
			this.logger.logMsg(throwable.getMessage());
			throw new RuntimeException(throwable);
		}
		return res;
	}
	private void apply(InstallerDataResponse response)
	{
		try
		{
			List<Installer> installerList = response.getInstaller();
			String defaultArchLocation = System.getenv(ResourceKeys.MW_ARCHIVE_LOCATION.getString());
			final String mwInstallerLocation = System.getenv(ResourceKeys.MW_INSTALLER_LOCATION.getString());
			// An empty variable is treated the same as an unset one.
			boolean hasDefaultArchLocation = defaultArchLocation != null && !defaultArchLocation.isEmpty();
			boolean hasMwInstallerLocation = mwInstallerLocation != null && !mwInstallerLocation.isEmpty();
			
			if(installerList.size() > 0)
			{
				// For example, two requested names and one returned installer fail this check, so
				// the mismatch is logged and urlDataModel keeps its old value.
				if(installerNames.get().length == installerList.size())
				{
					// An archive location without an installer location leaves the URL model untouched
					if(!(hasDefaultArchLocation && !hasMwInstallerLocation))
					{
						List<InstallerDownloadURLInfo> urlInfoList = new ArrayList<InstallerDownloadURLInfo>();
						for(final Installer installer : installerList)
						{
							// The service URL is always parsed first, so a malformed one ends the
							// loop even when a local file URL would replace it.
							URL urlLocation = new URL(installer.getUrl());
							if(hasDefaultArchLocation && hasMwInstallerLocation)
							{
								// With both variables set, an installer location "/opt/inst" and
								// an installer name "x" give the file URL for "/opt/inst/x", and
								// the service URL is discarded.
								urlLocation = new File(mwInstallerLocation + File.separator + installer.getName()).toURI().toURL();
							}
							final InstallerDownloadURLInfo installerDownloadURLInfo = new InstallerDownloadURLInfo(installer.getName(), urlLocation);
							urlInfoList.add(installerDownloadURLInfo);
						}
						// The whole array is replaced, in the same order as the response's
						// installers.
						this.urlDataModel.set(urlInfoList.toArray(new InstallerDownloadURLInfo[urlInfoList.size()]));
					}
				}
				else
				{
					this.logger.logMsg("No. of urls do not match the number of architectures");
					this.logger.logMsg("Installer names length: " + installerNames.get().length + 
							" Response Installer length: " + installerList.size());
				}
			}
			else
			{
				this.logger.logMsg("No URLs returned");
			}
		}
		catch (final MalformedURLException throwable)
		{
			// The partly built list is dropped; nothing reaches the model and no exception leaves
			// apply().
			this.logger.logMsg(throwable.getMessage());
		}

	}

	@Override
	public Boolean call() throws Exception {
		try
		{
			apply(callService());
			return true;
		}
		catch (final Exception e)
		{
			exceptionHandler.handleException(e, ResourceKeys.ERROR_CONNECTION_TITLE.getString(), ResourceKeys.ERROR_CONNECTION_MESSAGE.getString(releaseString, archString));
            return false;
		}		
	}
}
