/*
 * Runs one language-code lookup against the DWS REST service and passes the codes to
 * languagesModel. The security token is a plain String captured at construction, so later changes
 * elsewhere do not reach this callable. Any exception from the lookup or from apply() is routed to
 * the exception handler as a connection error naming the release and architecture.
 */
package com.mathworks.installwizard.command;

import com.mathworks.install_task.ExceptionHandler;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.webservices.dws.client.rest.DWSRestClient;
import com.mathworks.webservices.dws.client.rest.model.LanguageCodesForProfileResponse;
import com.mathworks.wizard.model.Model;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Fetches the profile's language codes and stores them in languagesModel; returns false when the
 * service call or apply throws.
 */
final class GetLanguageCodesForProfileCallable implements Callable<Boolean>
{
	private final ExceptionHandler exceptionHandler;
	private final String clientString;
	private final DWSRestClient dwsRestClient;
	private final String securityToken;
	private final AppLogger logger;
    private Model<String[]> languagesModel;
	private final String archString;

	private String releaseString;

    GetLanguageCodesForProfileCallable(ExceptionHandler exceptionHandler, String clientString, DWSRestClient dwsRestClient,
                                              String securityToken, AppLogger logger, Model<String[]> languagesModel, String archString)
	{
		this.exceptionHandler = exceptionHandler;
		this.clientString = clientString;
		this.dwsRestClient = dwsRestClient;
		this.securityToken = securityToken;
		this.logger = logger;
        this.languagesModel = languagesModel;
		this.archString = archString;
        // Used only in the connection error message.
        this.releaseString = InstutilResourceKeys.RELEASE.getString();
	}

	@Override
	public Boolean call() throws Exception {
		try
		{
            apply(callService());
			return true;
		}
		catch (final Exception throwable)
		{
			exceptionHandler.handleException(throwable, ResourceKeys.ERROR_CONNECTION_TITLE.getString(),
                                             ResourceKeys.ERROR_CONNECTION_MESSAGE.getString(releaseString, archString));
            return false;
		}		
	}

    private LanguageCodesForProfileResponse callService()
	{
        // A failed service call is logged and passed on to call(), which reports the connection
        // error.
        final LanguageCodesForProfileResponse response;
		try
		{
            // The default locale goes in as its toString form, such as "en_US".
            response = dwsRestClient.getLanguageCodesForProfile(Locale.getDefault().toString(), this.clientString, this.securityToken);
		}
		catch (Throwable throwable)
		{
            logger.logMsg(throwable.getMessage());
            throw new RuntimeException(throwable);
		}
		return response;
	}
    private void apply(LanguageCodesForProfileResponse response)
	{
        // If the response held a null list, the resulting NullPointerException would reach call()
        // and produce false.
        List<String> codes = response.getLanguageCode();
        // Both branches yield an array the size of the list, so the model is always overwritten
        // and gets a zero-length array, never null, when no codes come back.
        if(codes.isEmpty())
        {
            languagesModel.set(new String[0]);
        }
        else
        {
            this.languagesModel.set(codes.toArray(new String[codes.size()]));
        }
	}
}
