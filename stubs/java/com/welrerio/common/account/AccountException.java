/*
 * Replacement for the maker's account error (com.welrerio.common.account.AccountException), which
 * can't be had: a request that needs a signed-in Welrerio user was made without one.
 */
package com.welrerio.common.account;

public class AccountException extends Exception {
    private static final long serialVersionUID = 1L;

    public AccountException(String message) {
        super(message);
    }
}
