// Stand-in for the Umeng analytics SDK: only the scenario type is used.
package com.umeng.analytics;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_GAME
    }
}
