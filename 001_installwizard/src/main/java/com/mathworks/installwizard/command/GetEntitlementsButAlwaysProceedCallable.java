package com.mathworks.installwizard.command;

import com.mathworks.wizard.model.Model;

import java.util.concurrent.Callable;

/**
 * Wraps a callable that fetches entitlements. Whenever the wrapped callable returns
 * <code>false</code>, indicating that the data is not valid, the token is invalidated.
 * 
 * This class itself always returns <code>true</code>.
 * 
 */

final class GetEntitlementsButAlwaysProceedCallable implements Callable<Boolean> {

    /**
     * Returns true whatever the wrapped callable returns, so the wizard moves on; a false result
     * only clears the token.
     */
    private final Callable<Boolean> myCallable;
    private final Model<String> token;

    GetEntitlementsButAlwaysProceedCallable(final Callable<Boolean> callable, final Model<String> token) {
        this.myCallable = callable;
        this.token = token;
    }

    @Override
    public Boolean call() throws Exception {
        final Boolean response = myCallable.call();
        // Unboxing a null response throws a NullPointerException.
        if (!response) {
            //Invalidate the token, per the javadoc above.
            token.set(null);
        }
        return true;
    }
}
