/*
 * The two failure kinds for authentication: an invalid code or a communication error.
 */
package com.draledor.mobile.vt.domain.authentication;

public enum AuthenticationError {
    INVALID_CODE,
    COMMUNICATION_ERROR
}
