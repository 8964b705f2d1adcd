package com.jalnoren.plugin.superapp.analysis;

/**
 * 描述：超级app ID
 */
public interface SuperAppAiolos {
    /**
     * 选择页面进入AIOLO_ID
     */
    String SELECTION_PAGE_AIOLO_ID = "ZMT016";

    /**
     * 提交数据到本地
     */
    String SUBMIT_DATA_LOCAL = "b036d5cc18434d249bf4e2d473314d0b";
    /**
     * 提交数据到服务器
     */
    String SUBMIT_DATA_SERVER = "56a780142bd24643be870cf37eb17fb6";

    /**
     * 获取数据成功
     */
    String GET_DATA_SUCCESSFULLY = "535839c03e004ccc9bd33eabfe627f55";
    /**
     * 获取数据失败
     */
    String GET_DATA_FAILED = "333002b9330142c7bd613670b6338549";
}
