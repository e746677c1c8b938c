/*
 * Supplies the language, user agent and content type headers, and an authorization header built
 * from an access token.
 */
package com.draledor.mobile.vt.data.network;

public interface RequestHeaders {

  HeaderItem getAcceptLanguage();

  HeaderItem getUserAgent();

  HeaderItem authorization(String accessToken);

  HeaderItem getContentType();
}
