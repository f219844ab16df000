/*
 * Declares an empty nested EditPublishTopic class and no other members.
 */
package com.tencent.mtgp.app.base.widget.publish;

public class BasePublisConstant {

    public static final class EditPublishTopic{
    }

}
