// Stand-in: the pages the e-learning evaluation component's ContainerActivity can host.
package com.nd.hy.android.ele.evaluation.view.base;

public enum MenuFragmentTag {
    EvaluationFragment
}
