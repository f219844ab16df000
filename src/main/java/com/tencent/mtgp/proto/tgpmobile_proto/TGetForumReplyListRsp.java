/*
 * Converts a reply-list response to and from protobuf wire format: a count, a list of
 * TForumReplyInfo messages and a 64-bit start index. writeTo and computeSerializedSize apply the
 * same skip rules field by field, so the reported size matches the bytes written. mergeFrom reads
 * tags until tag 0 or a failed skip, and folds each one into the current object.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/*
 * 查询话题评论（一级）列表回报包
 */
public final class TGetForumReplyListRsp extends MessageNano {

   // 总数
   public int total;

   // 评论（一级）列表
   public TForumReplyInfo[] replies;
   /**
    * Field 3, tag 24. Zero values are left out here and for total, so a reader cannot tell 0 from
    * an absent field.
    */
   public long startIndex;

   public TGetForumReplyListRsp() {
       clear();
   }

   public TGetForumReplyListRsp clear() {

       total = 0;

       replies = TForumReplyInfo.emptyArray();

       this.startIndex = 0L;
       // -1 marks the cached size as stale, so the next size query recomputes it.
       this.cachedSize = -1;
       return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {

       if (total != 0) {
           output.writeInt32(1, total);
       }
       if (replies != null && replies.length > 0) {
           for (int i = 0; i < replies.length; i++) {
               TForumReplyInfo element = replies[i];
               if (element != null) {
                   output.writeMessage(2, element);
               }
           }
       }
       if (this.startIndex != 0L) {
           output.writeInt64(3, this.startIndex);
       }
       super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
       int size = super.computeSerializedSize();

       if (total != 0) {
           size += CodedOutputByteBufferNano.computeInt32Size(1, total);
       }
       if (replies != null && replies.length > 0) {
           for (int i = 0; i < replies.length; i++) {
               TForumReplyInfo element = replies[i];
               if (element != null) {
                   size += CodedOutputByteBufferNano.computeMessageSize(2, element);
               }
           }
       }
       if (this.startIndex != 0L) {
           size += CodedOutputByteBufferNano.computeInt64Size(3, this.startIndex);
       }
       return size;
   }

   public TGetForumReplyListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
       while (true) {
           // Each tag is the field number times 8 plus the wire type: 8 is field 1 varint, 18 is
           // field 2 length-delimited and 24 is field 3 varint. 0 means the input is exhausted.
           int tag = input.readTag();
           switch (tag) {
               case 24: {
                   this.startIndex = input.readInt64();
                   break;
               }
               case 0:
                   return this;
               default: {
                   // Skips a field this class does not know; a false result ends the merge.
                   if (!WireFormatNano.parseUnknownField(input, tag)) {
                       return this;
                   }
                   break;
               }

               // 总数
               case 8: {
                   total = input.readInt32();
                   break;
               }

               // 评论（一级）列表
               case 18: {
                   // Counts the back-to-back field-2 entries ahead without consuming them.
                   // Example: with 2 replies held and 3 entries ahead, the array grows to 5. Slots
                   // 2 and 3 are each read and then the next tag is consumed. Slot 4 is read last,
                   // so the outer loop reads the following tag.
                   int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                   int i = replies == null ? 0 : replies.length;
                   TForumReplyInfo[] newArray = new TForumReplyInfo[i + arrayLength];
                   if (i != 0) {
                       System.arraycopy(replies, 0, newArray, 0, i);
                   }
                   for (; i < newArray.length - 1; i++) {
                       newArray[i] = new TForumReplyInfo();
                       input.readMessage(newArray[i]);
                       input.readTag();
                   }
                   newArray[i] = new TForumReplyInfo();
                   input.readMessage(newArray[i]);
                   // New replies are appended after the old ones; existing entries are never
                   // cleared here.
                   replies = newArray;
                   break;
               }
           }
       }
   }
}
