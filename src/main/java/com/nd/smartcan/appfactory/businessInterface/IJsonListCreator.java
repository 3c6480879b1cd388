package com.nd.smartcan.appfactory.businessInterface;

import java.util.ArrayList;

/**
 * Builds one generated configuration section (com.nd.smartcan.appfactory.generate.G_*) as a list.
 */
public interface IJsonListCreator {
    ArrayList<Object> createList();
}
