/* Replacement for the outside download (update) web-service interface, version 3. Unless a module binds
   it, Guice uses the in-process stand-in DownloadServiceStub. */
package com.mathworks.internal.dws.client.v3;

import com.google.inject.ImplementedBy;

import java.rmi.RemoteException;

/**
 * The download service: updates within a release and the downloadable products of a licence.
 */
@ImplementedBy(DownloadServiceStub.class)
public interface DownloadService {

    String ping(String client) throws RemoteException;

    /**
     * @param release the release
     * @param bitVers the product numbers with their installed versions
     * @param arch the platform
     * @param client the client string
     * @param locale the locale
     * @return the newer software
     */
    GetUpdatedSoftwareWithinReleaseAndArchReturn getUpdatedSoftwareWithinReleaseAndArch(String release,
            BitVer[] bitVers, String arch, String client, String locale) throws RemoteException;

    /**
     * @param token the login token
     * @param release the release
     * @param licenseNumber the licence number
     * @param archs the platforms
     * @param client the client string
     * @param locale the locale
     * @return the products, components, relationships and servers to download from
     */
    GetSoftwareProductInfoByLicenseAndArchitecturesReturn getSoftwareProductInfoByLicenseAndArchitectures(
            String token, String release, String licenseNumber, String[] archs, String client, String locale)
            throws RemoteException;
}
