/*
 * Carries one unsigned userId as field 1 and a repeated list of byte strings, userIds, as field 2.
 * userId is always written, even as 0. Null entries of userIds are skipped both when writing and
 * when sizing, so the two methods count the same elements. mergeFrom appends incoming byte strings
 * to the existing list instead of replacing it.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class UseridToUuidReq extends
		MessageNano {
	public int userId;
	public byte[][] userIds;

	public UseridToUuidReq() {
		reset();
	}

	public UseridToUuidReq reset() {
		userId = 0;
		userIds = WireFormatNano.EMPTY_BYTES_ARRAY;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
			throws IOException {
		output.writeUInt32(1, userId);
		if (userIds != null && userIds.length > 0) {
			for (int i = 0; i < userIds.length; i++) {
				byte[] element = userIds[i];
				if (element != null) {
					output.writeBytes(2, element);
				}
			}
		}
		super.writeTo(output);
	}

	@Override
  protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		size += CodedOutputByteBufferNano.computeUInt32Size(1, userId);
		if (userIds != null && userIds.length > 0) {
			int dataSize = 0;
			int elementCount = 0;
			for (int i = 0; i < userIds.length; i++) {
				byte[] element = userIds[i];
				// Only non-null elements count, matching writeTo. Example: {a two-byte entry,
				// null} gives 1 length byte + 2 data bytes = 3, plus 1 tag byte for the single
				// counted element, 4 bytes in total.
				if (element != null) {
					elementCount++;
					dataSize += CodedOutputByteBufferNano.computeBytesSizeNoTag(
							element);
				}
			}
			size += dataSize;
			size += 1 * elementCount;
		}
		return size;
	}

	public UseridToUuidReq mergeFrom(
			CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			case 8: {
				userId = input.readUInt32();
				break;
			}
			case 18: {
				// Tag 18 is field 2, length-delimited. The run of consecutive tag-18 entries is
				// counted up front to size the array.
				int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
						18);
				int i = userIds == null ? 0 : userIds.length;
				byte[][] newArray = new byte[i + arrayLength][];
				if (i != 0) {
					System.arraycopy(userIds, 0, newArray,
							0, i);
				}
				while (i < newArray.length - 1) {
					newArray[i] = input.readBytes();
					// Consumes the tag-18 that precedes the next entry; the last entry is read
					// after the loop so the following tag stays for the main loop.
					input.readTag();
					i++;
				}
				newArray[i] = input.readBytes();
				userIds = newArray;
				break;
			}
			default: {
				if (!WireFormatNano.parseUnknownField(input, tag)) {
					return this;
				}
				break;
			}
			}
		}
	}
}
