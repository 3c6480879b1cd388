// Stand-in: a command that fetches a (cached or server) list and reports to the listener it is given.
package com.nd.smartcan.frame.command;

import java.util.Map;

public abstract class RetrieveDataCommand {

    public RetrieveDataCommand() {
    }

    public abstract void retrieveData(Object listener, Map<String, Object> paramMap, boolean byPaged);
}
