/*
 * Decodes and encodes a flow response holding an int32 result, two strings, a repeated list of
 * TRuleResult messages and an int32 result code, as protobuf fields 1 to 5. result is always
 * written, the strings only when non-empty, each non-null list element as its own field-4 entry,
 * and resultCode only when non-zero. mergeFrom() appends list entries to any already present
 * rather than replacing the array.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TDoFlowRsp extends MessageNano {
   public int result;
   public String message;
   public String tips;
   public TRuleResult[] results;
   public int resultCode;

   public TDoFlowRsp() {
      this.clear();
   }

   public TDoFlowRsp clear() {
      this.result = 0;
      this.message = "";
      this.tips = "";
      // An empty array, never null, is the cleared state; the null check in writeTo() still guards
      // assigned nulls.
      this.results = TRuleResult.emptyArray();
      this.resultCode = 0;
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      output.writeInt32(1, this.result);
      // message and tips must not be null when writing or sizing, since equals() is called on
      // them; clear() sets both to empty strings.
      if (!this.message.equals("")) {
         output.writeString(2, this.message);
      }

      if (!this.tips.equals("")) {
         output.writeString(3, this.tips);
      }

      int i;
      if (this.results != null && this.results.length > 0) {
         for(i = 0; i < this.results.length; ++i) {
            TRuleResult ruleResult = this.results[i];
            if (ruleResult != null) {
               output.writeMessage(4, ruleResult);
            }
         }
      }

      if (this.resultCode != 0) {
         output.writeInt32(5, this.resultCode);
      }

      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Every term must match a write in writeTo(), including the null-element skip for field 4.
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
      if (!this.message.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
      }

      if (!this.tips.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(3, this.tips);
      }

      int i;
      if (this.results != null && this.results.length > 0) {
         for(i = 0; i < this.results.length; ++i) {
            TRuleResult ruleResult = this.results[i];
            if (ruleResult != null) {
               size += CodedOutputByteBufferNano.computeMessageSize(4, ruleResult);
            }
         }
      }

      if (this.resultCode != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(5, this.resultCode);
      }

      return size;
   }

   public TDoFlowRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.result = input.readInt32();
            break;
         case 18:
            this.message = input.readString();
            break;
         case 26:
            this.tips = input.readString();
            break;
         case 34:
            // getRepeatedFieldArrayLength counts how many consecutive tag-34 entries start here,
            // including the current one, and returns the stream to this position so the entries
            // can be read below.
            int addedCount = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int index = this.results == null ? 0 : this.results.length;
            // With 2 existing results and 3 consecutive field-4 entries, addedCount is 3 and index
            // starts at 2. The new array has length 5, the loop fills slots 2 and 3, and slot 4 is
            // filled after the loop.
            TRuleResult[] newResults = new TRuleResult[addedCount + index];
            if (index != 0) {
               System.arraycopy(this.results, 0, newResults, 0, index);
            }

            // every element but the last is followed by its next tag
            while(index < newResults.length - 1) {
               newResults[index] = new TRuleResult();
               input.readMessage(newResults[index]);
               // This readTag() consumes the next tag 34 counted above, so the following
               // readMessage() starts on that element's length prefix.
               input.readTag();
               ++index;
            }

            newResults[index] = new TRuleResult();
            input.readMessage(newResults[index]);
            this.results = newResults;
            break;
         case 40:
            this.resultCode = input.readInt32();
            break;
         default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
