/* Replacement for the outside download (update) web-service interface. */
package com.mathworks.internal.dws.client;

import java.rmi.RemoteException;

/**
 * The download service: installers, release data, components and language codes.
 */
public interface DownloadService {

    GetInstallerReturn getInstaller(GetInstallerRequest request) throws RemoteException;

    String ping(String client) throws RemoteException;

    GetLanguageCodesForProfileReturn getLanguageCodesForProfile(GetLanguageCodesForProfileRequest request)
            throws RemoteException;

    GetReleaseDataReturn getReleaseData(GetReleaseDataRequest request) throws RemoteException;

    GetComponentsReturn getComponents(GetComponentsRequest request) throws RemoteException;

    GetReleaseDataReturn getReleaseDataForProfile(GetReleaseDataForProfileRequest request) throws RemoteException;
}
