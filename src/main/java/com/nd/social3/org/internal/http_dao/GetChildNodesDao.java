/*
 * Fetches one page of a node's child nodes and expands it into full node details. get first asks
 * GetNodeTreesDao for the page of tree entries and the total count. It then collects the entries'
 * node ids and calls MultiGetNodeInfosDao for their details, repeating for up to three rounds
 * until every id has a record. The details are returned in tree-entry order inside a Result,
 * together with the count. NodeTrees and NodeTreeInternal are the Jackson-bound shapes of the tree
 * response, and Result holds the assembled output.
 */
package com.nd.social3.org.internal.http_dao;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.bean.NodeInfoInternal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *
 * GET /institutions/{inst_id}/nodes/{node_id}/childnodes
 * 获取某个节点的子节点。这个接口仅返回结构数据，不包括用户信息。
 *
 * </pre>
 */
public class GetChildNodesDao {

    private GetNodeTreesDao treesDao = new GetNodeTreesDao();
    private MultiGetNodeInfosDao infosDao = new MultiGetNodeInfosDao();

    public GetChildNodesDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * When the tree request yields null, returns an empty Result with count -1 and no details.
     * Otherwise it sets the count and, for a non-empty page, every child's details must arrive
     * within three multiGet rounds or DaoException 1000 is thrown.
     */
    Result get(long instId, long nodeId, int offset, int limit, boolean needCount, boolean forceNet) throws DaoException {

        Result result = new Result();

        NodeTrees trees = treesDao.get(instId, nodeId, offset, limit, needCount, forceNet);

        if (trees == null) {
            return result;
        }

        int realCount = 0;

        // When the server count is missing (the field stays -1) or is zero, the count is 0 (a
        // leaf node), and that is the value stored in the result.
        if (trees.getCount() > 0) {

            realCount = trees.getCount();

        }

        result.setCount(realCount);

        // An empty or missing item list still returns the count but leaves the details null, and
        // no detail request is made.
        if (trees.getNodeTrees() == null || trees.getNodeTrees().size() <= 0) {
            return result;
        }
        // 批量获取节点详细信息，最多尝试3次
        Map<Long,NodeInfoInternal> map = new HashMap<>();

        // realCount is the total over all pages, not this page's size, so it serves only as a
        // capacity hint and the list grows as needed.
        List<Long> nodeIds = new ArrayList<>(realCount);

        for (NodeTreeInternal nodeTree : trees.getNodeTrees()) {

            nodeIds.add(nodeTree.getNodeId());

        }

        MultiGetNodeInfosDao.Param param = new MultiGetNodeInfosDao.Param(nodeIds);
        List<NodeInfoInternal> nodeInfoInternals = null;
        int index = 0;

        while (true) {

            // index runs 0, 1, 2, so multiGet is called at most three times; the loop exits
            // earlier once nodeIds is empty.
            if (index >= 3) {

                break;

            }

            MultiGetNodeInfosDao.Result getResult = infosDao.multiGet(instId,param);

            if (getResult != null && getResult.getNodeInfos() != null) {

                for (NodeInfoInternal internals : getResult.getNodeInfos()) {
                    map.put(internals.getNodeId(),internals);
                    // Long.valueOf selects List.remove(Object). With ids [5, 9] and info for 9
                    // this leaves [5], whereas remove(int) would treat 9 as a position and throw
                    // IndexOutOfBoundsException.
                    nodeIds.remove(Long.valueOf(internals.getNodeId()));

                }

            }

            if (nodeIds.isEmpty()) {

                break;

            }

            ++index;

        }

        // Details are emitted only when every requested id was found. Iterating the tree entries
        // keeps the server's child order rather than the map's order.
        if (nodeIds.isEmpty()) {

            nodeInfoInternals = new ArrayList<>();

            for(NodeTreeInternal internal:trees.getNodeTrees()){

                nodeInfoInternals.add(map.get(internal.getNodeId()));

            }

            result.setNodeInfos(nodeInfoInternals);

        } else {

            throw new DaoException(1000, "获取节点详细信息接口返回失败");

        }

        return result;

    }

    /**
     * 某节点下的子节点树
     */
    @JsonAutoDetect(
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            setterVisibility = JsonAutoDetect.Visibility.NONE
    )
    @JsonIgnoreProperties(ignoreUnknown = true)
    static class NodeTrees {

        /**
         * Jackson binds only through the annotated fields because getter and setter detection is
         * off; -1 remains when the response has no count.
         */
        @JsonProperty("count")
        private int mCount = -1;

        @JsonProperty("items")
        @JsonDeserialize(contentAs = GetChildNodesDao.NodeTreeInternal.class)
        private List<GetChildNodesDao.NodeTreeInternal> mNodeTrees;


        NodeTrees() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Builds a tree list without a count, so getCount returns -1.
         */
        NodeTrees(List<GetChildNodesDao.NodeTreeInternal> nodeTrees) {
            mNodeTrees = nodeTrees;
        }

        int getCount() {

            return mCount;

        }

        List<GetChildNodesDao.NodeTreeInternal> getNodeTrees() {

            return mNodeTrees;
        }

    }

    /**
     * 节点树信息
     */
    @JsonAutoDetect(
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            setterVisibility = JsonAutoDetect.Visibility.NONE
    )
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class NodeTreeInternal {

        @JsonProperty("obj_id")
        private long mObjId;
        @JsonProperty("inst_id")
        private long mInstId;
        @JsonProperty("node_id")
        private long mNodeId;
        @JsonProperty("node_name")
        private String mNodeName;
        @Deprecated
        @JsonProperty("type_code")
        private String mTypeCode;
        @JsonProperty("parent_id")
        private long mParentId;
        @JsonProperty("seq")
        private int mSeq;

        /**
         * 节点类型
         */
        @JsonProperty("node_type")
        private String mNodeType;

        NodeTreeInternal() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String toString() {
            // Produces JSON-like text in which every value, numbers included, is quoted; a null
            // name or type prints as "null" inside quotes.
            return "{" +
                    "\"NodeTreeInternal\":{"
                    + "\"mObjId\":\""
                    + mObjId + '\"'
                    + ", \"mInstId\":\""
                    + mInstId + '\"'
                    + ", \"mNodeId\":\""
                    + mNodeId + '\"'
                    + ", \"mNodeName\":\""
                    + mNodeName + '\"'
                    + ", \"mTypeCode\":\""
                    + mTypeCode + '\"'
                    + ", \"mParentId\":\""
                    + mParentId + '\"'
                    + ", \"mSeq\":\""
                    + mSeq + '\"'
                    + ", \"mNodeType\":\""
                    + mNodeType + '\"'
                    + '}' +
                    '}';
        }

        public long getNodeId() {

            return mNodeId;

        }

    }

    @JsonAutoDetect(
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            setterVisibility = JsonAutoDetect.Visibility.NONE
    )
    @JsonIgnoreProperties(ignoreUnknown = true)
    static class Result {

        /**
         * Starts at -1 so that an early return after a null tree response can be told apart from
         * the 0 that get stores for a missing or non-positive count.
         */
        @JsonProperty("count")
        private int mCount = -1;

        @JsonProperty("items")
        @JsonDeserialize(contentAs = NodeInfoInternal.class)
        private List<NodeInfoInternal> mNodeInfos;

        Result() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getCount() {

            return mCount;

        }

        public void setCount(int count) {

            this.mCount = count;

        }

        List<NodeInfoInternal> getNodeInfos() {

            return mNodeInfos;

        }

        void setNodeInfos(List<NodeInfoInternal> nodeInfos) {

            this.mNodeInfos = nodeInfos;

        }

    }

}
