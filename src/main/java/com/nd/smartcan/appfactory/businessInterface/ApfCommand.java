package com.nd.smartcan.appfactory.businessInterface;

/**
 * Work to run later, such as the step after sign-in.
 */
public abstract class ApfCommand {

    public abstract Boolean execute() throws Exception;
}
