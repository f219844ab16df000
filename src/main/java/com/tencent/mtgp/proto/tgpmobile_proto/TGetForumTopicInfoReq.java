/*
 * Serializes and parses a single-topic request holding one topic ID as protobuf field 1, a varint
 * that is omitted when it is 0.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/*
 * 查看单个话题请求包
 */
public final class TGetForumTopicInfoReq extends MessageNano {

   // 话题id
   public long topicId;

   public TGetForumTopicInfoReq() {
       clear();
   }

   public TGetForumTopicInfoReq clear() {

       topicId = 0L;

       // The stale cached size is discarded so the next query recomputes it.
       this.cachedSize = -1;
       return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {

       if (topicId != 0L) {
           output.writeInt64(1, topicId);
       }
       super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
       int size = super.computeSerializedSize();

       if (topicId != 0L) {
           size += CodedOutputByteBufferNano.computeInt64Size(1, topicId);
       }
       return size;
   }

   public TGetForumTopicInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
       while (true) {
           // Reads until tag 0 (end of input). Tag 8 sets topicId, and a repeated tag 8 overwrites
           // the earlier value.
           int tag = input.readTag();
           switch (tag) {
               case 0:
                   return this;
               default: {
                   // Unknown fields are skipped; a false return stops parsing.
                   if (!WireFormatNano.parseUnknownField(input, tag)) {
                       return this;
                   }
                   break;
               }

               // 话题id
               case 8: {
                   topicId = input.readInt64();
                   break;
               }
           }
       }
   }
}
