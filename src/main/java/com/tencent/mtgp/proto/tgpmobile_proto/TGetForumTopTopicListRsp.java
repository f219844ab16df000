/*
 * Holds the pinned-topic response, a list of TForumFeed messages under field 1, and maps it to and
 * from protobuf wire format. Writing and sizing skip null elements alike. Parsing appends each run
 * of field-1 entries to the existing array.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/*
 * 查询置顶话题回报包
 */
public final class TGetForumTopTopicListRsp extends MessageNano {

   // 置顶话题列表
   public TForumFeed[] feeds;

   public TGetForumTopTopicListRsp() {
       clear();
   }

   public TGetForumTopTopicListRsp clear() {

       // Empty array by default, so an untouched response serializes to zero bytes.
       feeds = TForumFeed.emptyArray();

       this.cachedSize = -1;
       return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {

       if (feeds != null && feeds.length > 0) {
           for (int i = 0; i < feeds.length; i++) {
               TForumFeed element = feeds[i];
               if (element != null) {
                   output.writeMessage(1, element);
               }
           }
       }
       super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
       int size = super.computeSerializedSize();

       // Each element costs its tag byte, a length varint and its own serialized size, which
       // computeMessageSize adds together.
       if (feeds != null && feeds.length > 0) {
           for (int i = 0; i < feeds.length; i++) {
               TForumFeed element = feeds[i];
               if (element != null) {
                   size += CodedOutputByteBufferNano.computeMessageSize(1, element);
               }
           }
       }
       return size;
   }

   public TGetForumTopTopicListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
       while (true) {
           int tag = input.readTag();
           switch (tag) {
               case 0:
                   return this;
               default: {
                   if (!WireFormatNano.parseUnknownField(input, tag)) {
                       return this;
                   }
                   break;
               }

               // 置顶话题列表
               case 10: {
                   // Counts the consecutive tag-10 entries without consuming them. Example: 3
                   // feeds held and 2 entries ahead give a 5-slot array. Slot 3 is read and then
                   // the next tag is consumed; slot 4 is read last.
                   int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                   int i = feeds == null ? 0 : feeds.length;
                   TForumFeed[] newArray = new TForumFeed[i + arrayLength];
                   if (i != 0) {
                       System.arraycopy(feeds, 0, newArray, 0, i);
                   }
                   for (; i < newArray.length - 1; i++) {
                       newArray[i] = new TForumFeed();
                       input.readMessage(newArray[i]);
                       input.readTag();
                   }
                   newArray[i] = new TForumFeed();
                   input.readMessage(newArray[i]);
                   // Replaces the field with the grown array, which holds the old elements first.
                   feeds = newArray;
                   break;
               }
           }
       }
   }
}
