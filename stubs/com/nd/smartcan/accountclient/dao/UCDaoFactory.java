// Stand-in: makes the user-centre DAOs (the cache flag makes no difference here).
package com.nd.smartcan.accountclient.dao;

public final class UCDaoFactory {

    private static final UCDaoFactory INSTANCE = new UCDaoFactory();

    private UCDaoFactory() {
    }

    public static UCDaoFactory getInstance() {
        return INSTANCE;
    }

    public UserDao newUserDao(boolean useCache) {
        return new UserDao();
    }

    public OrgNodeDao newOrgNodeDao(boolean useCache) {
        return new OrgNodeDao();
    }

    public OrganizationDao newOrganizationDao(boolean useCache) {
        return new OrganizationDao();
    }
}
