// Stand-in: the account SDK's DAO factory (com.nd.smartcan.accountclient, not served by a
// registry). The DAOs read the user centre's documents from the server stand-in.
package com.nd.smartcan.accountclient.dao;

public final class UCDaoFactory {

    private static final UCDaoFactory INSTANCE = new UCDaoFactory();

    private UCDaoFactory() {
    }

    public static UCDaoFactory getInstance() {
        return INSTANCE;
    }

    public OrganizationDao newOrganizationDao(boolean withCache) {
        return new OrganizationDao();
    }

    public OrgNodeDao newOrgNodeDao(boolean withCache) {
        return new OrgNodeDao();
    }

    public UserDao newUserDao(boolean withCache) {
        return new UserDao();
    }
}
