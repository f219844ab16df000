/*
 * Carries a repeated list of nested UuidInfo messages as field 1, each holding uuid, userId,
 * ticket and extra. The outer writeTo and computeSerializedSize skip null entries and frame each
 * entry as a length-delimited submessage. mergeFrom allocates a fresh UuidInfo per incoming entry,
 * lets it parse itself through readMessage and appends it to any existing list. UuidInfo shares
 * one lazily created zero-length array as the default for infos.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class UseridToUuidRsp extends
		MessageNano {
	public UuidInfo[] infos;

	public UseridToUuidRsp() {
		reset();
	}

	public UseridToUuidRsp reset() {
		// Uses the shared empty array instead of allocating a new one on each reset.
		infos = UuidInfo.emptyArray();
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
			throws IOException {
		if (infos != null && infos.length > 0) {
			for (int i = 0; i < infos.length; i++) {
				UuidInfo element = infos[i];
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
		if (infos != null && infos.length > 0) {
			for (int i = 0; i < infos.length; i++) {
				UuidInfo element = infos[i];
				if (element != null) {
					// computeMessageSize covers the tag, the length prefix and the nested
					// message's own size.
					size += CodedOutputByteBufferNano.computeMessageSize(1,
							element);
				}
			}
		}
		return size;
	}

	public UseridToUuidRsp mergeFrom(
			CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			case 10: {
				int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
						10);
				int i = infos == null ? 0 : infos.length;
				UuidInfo[] newArray = new UuidInfo[i + arrayLength];
				if (i != 0) {
					System.arraycopy(infos, 0, newArray,
							0, i);
				}
				// Each element is parsed by its own UuidInfo.mergeFrom inside readMessage's length
				// limit. For every element but the last, the following tag 10 is then consumed.
				while (i < newArray.length - 1) {
					newArray[i] = new UuidInfo();
					input.readMessage(newArray[i]);
					input.readTag();
					i++;
				}
				newArray[i] = new UuidInfo();
				input.readMessage(newArray[i]);
				infos = newArray;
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

	public static final class UuidInfo extends
			MessageNano {
		/**
		 * The field is volatile so a thread that sees a non-null value also sees the fully built
		 * array.
		 */
		private static volatile UuidInfo[] _emptyArray;
		public byte[] uuid;
		public int userId;
		public byte[] ticket;
		public byte[] extra;

		/**
		 * Uses double-checked locking: the unsynchronized check skips the lock once the array
		 * exists, and the check inside the lock stops two threads from each creating one.
		 */
		public static UuidInfo[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new UuidInfo[0];
					}
				}
			}
			return _emptyArray;
		}

		public UuidInfo() {
			reset();
		}

		public UuidInfo reset() {
			uuid = WireFormatNano.EMPTY_BYTES;
			userId = 0;
			ticket = WireFormatNano.EMPTY_BYTES;
			extra = WireFormatNano.EMPTY_BYTES;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			// uuid and userId are always written, even when empty or 0; ticket and extra are
			// written only when their contents are non-empty.
			output.writeBytes(1, uuid);
			output.writeUInt32(2, userId);
			if (!Arrays.equals(ticket, WireFormatNano.EMPTY_BYTES)) {
				output.writeBytes(3, ticket);
			}
			if (!Arrays.equals(extra, WireFormatNano.EMPTY_BYTES)) {
				output.writeBytes(4, extra);
			}
			super.writeTo(output);
		}

		@Override
  protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += CodedOutputByteBufferNano.computeBytesSize(1, uuid);
			size += CodedOutputByteBufferNano.computeUInt32Size(2, userId);
			if (!Arrays.equals(ticket, WireFormatNano.EMPTY_BYTES)) {
				size += CodedOutputByteBufferNano.computeBytesSize(3, ticket);
			}
			if (!Arrays.equals(extra, WireFormatNano.EMPTY_BYTES)) {
				size += CodedOutputByteBufferNano.computeBytesSize(4, extra);
			}
			return size;
		}

		public UuidInfo mergeFrom(
				CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 10: {
					uuid = input.readBytes();
					break;
				}
				// Tag 16 is field 2 as a varint; tags 26 and 34 below are fields 3 and 4,
				// length-delimited.
				case 16: {
					userId = input.readUInt32();
					break;
				}
				case 26: {
					ticket = input.readBytes();
					break;
				}
				case 34: {
					extra = input.readBytes();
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
}
