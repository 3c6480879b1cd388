// Stand-in: the rating counts of one object of the comment/interaction (cmtIrt) SDK.
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtObjectLevelCounter {
    @JsonProperty("object_id")
    private String objectId;
    private List<CmtIrtObjectLevelCounterMap> values;

    public String getObjectId() { return objectId; }
    public void setObjectId(String objectId) { this.objectId = objectId; }
    public List<CmtIrtObjectLevelCounterMap> getValues() { return values; }
    public void setValues(List<CmtIrtObjectLevelCounterMap> values) { this.values = values; }
}
