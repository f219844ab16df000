/*
 * Collects report arguments keyed by numeric slot through chained withArg calls. Each call ignores
 * null, so a missing value leaves its slot out.
 */
package com.tencent.mtgp.statistics.report.agent;

import java.util.HashMap;

/**
 * 打点参数的封装
 */
public class ReportArgsBuilder {

    /**
     * Keys are the slot numbers in the method names: 9 to 14 and 17. getArgs returns this live
     * map, not a copy.
     */
    private HashMap<Integer, Object> args = new HashMap<Integer, Object>();

    /**
     * 获取参数值
     * @return 参数值的哈希表
     */
    public HashMap<Integer, Object> getArgs() {
        return args;
    }


    public ReportArgsBuilder withArg9(Object object) {

        if (object != null) {
            // A later call for the same slot overwrites the earlier value, while a null keeps any
            // earlier value.
            args.put(9, object);
        }

        return this;
    }


    public ReportArgsBuilder withArg10(Object object) {

        if (object != null) {
            args.put(10, object);
        }

        return this;
    }

    public ReportArgsBuilder withArg11(Object object) {

        if (object != null) {
            args.put(11, object);
        }

        return this;
    }

    public ReportArgsBuilder withArg12(Object object) {

        if (object != null) {
            args.put(12, object);
        }

        return this;
    }

    public ReportArgsBuilder withArg13(Object object) {

        if (object != null) {
            args.put(13, object);
        }

        return this;
    }

    public ReportArgsBuilder withArg14(Object object) {

        if (object != null) {
            args.put(14, object);
        }

        return this;
    }

    public ReportArgsBuilder withArg17(Object object) {
        if (object != null) {
            args.put(17, object);
        }
        return this;
    }

}
