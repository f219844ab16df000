package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetIssueTopicPageReq extends MessageNano {

   public long beginId;
   public long endId;
   public long userId;
   public boolean desc;
   public boolean includeTop;

   public TGetIssueTopicPageReq() {
      this.clear();
   }

   public TGetIssueTopicPageReq clear() {
      this.beginId = 0L;
      this.endId = 0L;
      this.userId = 0L;
      this.desc = false;
      this.includeTop = false;
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Zero ids are omitted, so 0 and absent read back the same.
      if(this.beginId != 0L) {
         output.writeInt64(1, this.beginId);
      }

      if(this.endId != 0L) {
         output.writeInt64(2, this.endId);
      }

      if(this.userId != 0L) {
         output.writeInt64(3, this.userId);
      }

      // Booleans are written only when true, so false costs no bytes and reads back as false.
      if(this.desc) {
         output.writeBool(4, this.desc);
      }

      if(this.includeTop) {
         output.writeBool(5, this.includeTop);
      }

      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if(this.beginId != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(1, this.beginId);
      }

      if(this.endId != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(2, this.endId);
      }

      if(this.userId != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(3, this.userId);
      }

      if(this.desc) {
         size += CodedOutputByteBufferNano.computeBoolSize(4, this.desc);
      }

      if(this.includeTop) {
         size += CodedOutputByteBufferNano.computeBoolSize(5, this.includeTop);
      }

      return size;
   }

   public TGetIssueTopicPageReq readFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.beginId = input.readInt64();
            break;
         case 16:
            this.endId = input.readInt64();
            break;
         case 24:
            this.userId = input.readInt64();
            break;
         // Tags 32 and 40 are fields 4 and 5 as varints, read as booleans.
         case 32:
            this.desc = input.readBool();
            break;
         case 40:
            this.includeTop = input.readBool();
            break;
         default:
            // Unknown tags are skipped; a false result stops parsing.
            if(!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }

   @Override
   public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return this.readFrom(input);
   }
}
