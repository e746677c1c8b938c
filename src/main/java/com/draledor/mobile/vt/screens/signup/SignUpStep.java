/*
 * Lists the two sign-up steps, input then confirm, with explicit order indexes 0 and 1.
 */
package com.draledor.mobile.vt.screens.signup;

public enum SignUpStep {

    SIGNUP_INPUT(0),
    SIGNUP_CONFIRM(1);

    private final int ordering;
    SignUpStep(int ordering){
        this.ordering = ordering;
    }

    public final int getOrdering() {
        return ordering;
    }

}
