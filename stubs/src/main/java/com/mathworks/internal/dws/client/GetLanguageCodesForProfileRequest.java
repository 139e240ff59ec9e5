/* Replacement for the outside download web-service type GetLanguageCodesForProfileRequest. */
package com.mathworks.internal.dws.client;

/**
 * A request for the language codes of a profile.
 */
public final class GetLanguageCodesForProfileRequest {
}
