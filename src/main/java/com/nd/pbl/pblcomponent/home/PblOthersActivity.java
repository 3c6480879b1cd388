package com.nd.pbl.pblcomponent.home;

/**
 * Another user's life page (extra uid): the same title bar and profile header card as one's own
 * page; the card tells the two apart by this class.
 */
public class PblOthersActivity extends PblMeActivity {
}
