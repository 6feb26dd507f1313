package com.lorvero.babyname.models;

import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.ManagerFactory;
import com.sn.main.SNManager;

/**
 * A master's reply (naming plan) to an order; openDetail shows its page in the app.
 */
public class OrderReplyModel extends BaseModel {

    public OrderReplyModel(SNManager manager) {
        super(manager);
    }

    String id;
    String orderid;
    String createtime;

    public String getCreatetime() {
        return createtime;
    }

    public void openDetail() {
        String url = $.util.strFormat(APIConfig.JIAMING_PAGE_W1_PRODUCT_ORDER_DETAIL, orderid, id);
        ManagerFactory.instance($).createAppManager().openUrlInApp(url);
    }
}
