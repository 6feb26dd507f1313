/*
 * Shows the title and body of a ToolsShengxiao that was passed in the intent as a serialized
 * extra.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.lorvero.babyname.libraries.domains.ToolsShengxiao;
import com.sn.main.SNElement;

public class ToolsShengXiaoJieShiActivityInject extends BaseActivityInject {

    SNElement tvTitle;
    SNElement tvState;

    @Override
    public void onInjectFinish() {
        super.onInjectFinish();
        onInjectUI();
    }

    @Override
    public void onInjectUI() {
        super.onInjectUI();

        // The cast assumes the extra holds a ToolsShengxiao; any other Serializable throws
        // ClassCastException.
        ToolsShengxiao toolsShengxiao = (ToolsShengxiao) getBaseActivity().getIntent().getSerializableExtra("TOOLSHENGXIAO_EXTRA_SHENGXIAO");
        initUI(toolsShengxiao);
    }

    /**
     * 初始化当前内容窗口
     *
     * @param toolsShengxiao
     */
    public void initUI(ToolsShengxiao toolsShengxiao) {
        // If the extra is missing, the object is null and this line throws NullPointerException.
        tvTitle.text(toolsShengxiao.getTitle());
        tvState.text(toolsShengxiao.getBody());
    }
}
