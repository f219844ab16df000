package com.tencent.mtgp.schema;

/**
 * 参照浏览器Scheme中的host段表示模块关键字。例如：tgpmobile://host_const/......
 */
@SuppressWarnings("unused")
public interface ModuleConst {

}
