// Stand-in: the hot-fix marker class that every file names in `if (Boolean.FALSE) System.out.println(Hack.class)`.
// Nothing reads it.
package com.nd.sdp.imapp.fix;

public class Hack {
}
