package com.tencent.mtgp.schema;

/**
 * Automatic generated code<br>
 * Do not modify!
 * @generated
 */
public final class BuildConfig {

}
