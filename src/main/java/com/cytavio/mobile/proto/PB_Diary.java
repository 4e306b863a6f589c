/*
 * Defines two protocol buffer message types: a list message with an optional ns string and a
 * repeated list of diary entries, and the entry itself, with six optional strings and an int64
 * date. Each type has a builder used to create, merge and parse it. Data enters through a
 * Builder's setters or through parseFrom and mergeFrom, which read wire tags one at a time into a
 * builder; buildPartial then copies the builder's values and presence bits into an immutable
 * message. Messages serialize with writeTo, which calls getSerializedSize first so sizes are
 * cached. Reflection depends on the static initializer at the end, which fills in the descriptor
 * and accessor-table fields.
 */
package com.cytavio.mobile.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder for the message classes and the shared descriptor state; the static fields at the bottom
 * must be assigned before any getDescriptor or reflective accessor is used.
 */
public final class PB_Diary {
	/**
	 * Private so the holder is never instantiated; everything here is reached statically.
	 */
	private PB_Diary() {
	}

	/**
	 * Leaves the registry unchanged, because this file registers no extensions.
	 */
	public static void registerAllExtensions(ExtensionRegistry registry) {
	}

	/**
	 * Read-only view of the list message, implemented by both Msg_Diarys and its Builder so
	 * callers can read either without building.
	 */
	public interface Msg_DiarysOrBuilder extends MessageOrBuilder {

		// optional string ns = 3;
		/**
		 * <code>optional string ns = 3;</code>
		 */
		boolean hasNs();

		/**
		 * <code>optional string ns = 3;</code>
		 */
		String getNs();

		// repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;
		/**
		 * <code>repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;</code>
		 */
		List<Msg_Diarys.Msg_Diary> getDiaryList();

		/**
		 * <code>repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;</code>
		 */
		Msg_Diarys.Msg_Diary getDiary(int index);

		/**
		 * <code>repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;</code>
		 */
		int getDiaryCount();

		/**
		 * <code>repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;</code>
		 */
		List<? extends Msg_Diarys.Msg_DiaryOrBuilder> getDiaryOrBuilderList();

		/**
		 * <code>repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;</code>
		 */
		Msg_Diarys.Msg_DiaryOrBuilder getDiaryOrBuilder(int index);
	}

	/**
	 * Protobuf type {@code com.cytavio.mobile.proto.Msg_Diarys}
	 */
	public static final class Msg_Diarys extends GeneratedMessage implements Msg_DiarysOrBuilder {
		// Use Msg_Diarys.newBuilder() to construct.
		private Msg_Diarys(Builder builder) {
			// Only Builder.buildPartial calls this, and it assigns every field and the presence
			// bits after this constructor returns.
			super(builder);
		}

		/**
		 * Used only by the static initializer to create the default instance, whose fields are
		 * then set by initFields.
		 */
		private Msg_Diarys(boolean noInit) {
		}

		/**
		 * Shared empty message, returned by getDefaultInstance and compared by identity in
		 * Builder.mergeFrom to skip merging an empty source.
		 */
		private static final Msg_Diarys defaultInstance;

		public static Msg_Diarys getDefaultInstance() {
			return defaultInstance;
		}

		public Msg_Diarys getDefaultInstanceForType() {
			return defaultInstance;
		}

		/**
		 * Returns the descriptor that the PB_Diary static initializer assigned, so it is only
		 * valid once that initializer has run.
		 */
		public static final Descriptors.Descriptor getDescriptor() {
			return PB_Diary.internal_static_com_cytavio_mobile_proto_Msg_Diarys_descriptor;
		}

		/**
		 * Accessor table mapping the names Ns and Diary to these accessors for reflective field
		 * access.
		 */
		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return PB_Diary.internal_static_com_cytavio_mobile_proto_Msg_Diarys_fieldAccessorTable;
		}

		/**
		 * Read-only view of one diary entry, shared by Msg_Diary and its Builder.
		 */
		public interface Msg_DiaryOrBuilder extends MessageOrBuilder {

			// optional string id = 1;
			/**
			 * <code>optional string id = 1;</code>
			 */
			boolean hasId();

			/**
			 * <code>optional string id = 1;</code>
			 */
			String getId();

			// optional string title = 2;
			/**
			 * <code>optional string title = 2;</code>
			 */
			boolean hasTitle();

			/**
			 * <code>optional string title = 2;</code>
			 */
			String getTitle();

			// optional string content = 3;
			/**
			 * <code>optional string content = 3;</code>
			 */
			boolean hasContent();

			/**
			 * <code>optional string content = 3;</code>
			 */
			String getContent();

			// optional string namespace = 4;
			/**
			 * <code>optional string namespace = 4;</code>
			 */
			boolean hasNamespace();

			/**
			 * <code>optional string namespace = 4;</code>
			 */
			String getNamespace();

			// optional string user = 5;
			/**
			 * <code>optional string user = 5;</code>
			 */
			boolean hasUser();

			/**
			 * <code>optional string user = 5;</code>
			 */
			String getUser();

			// optional string tomorrow = 6;
			/**
			 * <code>optional string tomorrow = 6;</code>
			 */
			boolean hasTomorrow();

			/**
			 * <code>optional string tomorrow = 6;</code>
			 */
			String getTomorrow();

			// optional int64 date = 7;
			/**
			 * <code>optional int64 date = 7;</code>
			 */
			boolean hasDate();

			/**
			 * <code>optional int64 date = 7;</code>
			 */
			long getDate();
		}

		/**
		 * Protobuf type {@code com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary}
		 */
		public static final class Msg_Diary extends GeneratedMessage implements Msg_DiaryOrBuilder {
			// Use Msg_Diary.newBuilder() to construct.
			private Msg_Diary(Builder builder) {
				// Called only from Msg_Diary.Builder.buildPartial, which then copies all seven
				// values and the presence bits into the new object.
				super(builder);
			}

			/**
			 * Creates the default instance without field values; initFields fills them in straight
			 * after.
			 */
			private Msg_Diary(boolean noInit) {
			}

			/**
			 * Empty entry with every string set to "" and date 0; clearX methods in the builder
			 * read their default values from it.
			 */
			private static final Msg_Diary defaultInstance;

			public static Msg_Diary getDefaultInstance() {
				return defaultInstance;
			}

			public Msg_Diary getDefaultInstanceForType() {
				return defaultInstance;
			}

			public static final Descriptors.Descriptor getDescriptor() {
				// Valid only after the outer static initializer has stored the nested type's
				// descriptor.
				return PB_Diary.internal_static_com_cytavio_mobile_proto_Msg_Diarys_Msg_Diary_descriptor;
			}

			protected FieldAccessorTable internalGetFieldAccessorTable() {
				// Table that reflection uses to reach Id, Title, Content, Namespace, User,
				// Tomorrow and Date through these accessors.
				return PB_Diary.internal_static_com_cytavio_mobile_proto_Msg_Diarys_Msg_Diary_fieldAccessorTable;
			}

			/**
			 * Presence bits, one per field: 0x01 id, 0x02 title, 0x04 content, 0x08 namespace,
			 * 0x10 user, 0x20 tomorrow, 0x40 date. Only buildPartial sets them, from the builder's
			 * bits.
			 */
			private int bitField0_;
			// optional string id = 1;
			public static final int ID_FIELD_NUMBER = 1;
			/**
			 * Holds either a String or the raw ByteString read from the wire; getId and getIdBytes
			 * swap the stored form on demand.
			 */
			private Object id_;

			/**
			 * <code>optional string id = 1;</code>
			 */
			public boolean hasId() {
				// Reports whether the field was set, independent of its value; an id explicitly
				// set to "" still returns true here.
				return ((this.bitField0_ & 0x00000001) == 0x00000001);
			}

			/**
			 * <code>optional string id = 1;</code>
			 */
			public String getId() {
				// Returns the stored String directly, or decodes the ByteString as UTF-8 on first
				// access.
				Object ref = this.id_;
				if (ref instanceof String) {
					return (String) ref;
				} else {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					// The decoded String is cached only when the bytes are valid UTF-8; otherwise
					// the original bytes stay stored so serializing the message writes them back
					// unchanged.
					if (Internal.isValidUtf8(bs)) {
						this.id_ = s;
					}
					return s;
				}
			}

			/**
			 * <code>optional string id = 1;</code>
			 */
			private ByteString getIdBytes() {
				// Used when writing and sizing the message; encodes a stored String once and keeps
				// the bytes, so later writes skip re-encoding.
				Object ref = this.id_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.id_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			// optional string title = 2;
			public static final int TITLE_FIELD_NUMBER = 2;
			private Object title_;

			/**
			 * <code>optional string title = 2;</code>
			 */
			public boolean hasTitle() {
				// Presence of title is bit 0x02; the getters below use the same String/ByteString
				// caching as the id field.
				return ((this.bitField0_ & 0x00000002) == 0x00000002);
			}

			/**
			 * <code>optional string title = 2;</code>
			 */
			public String getTitle() {
				Object ref = this.title_;
				if (ref instanceof String) {
					return (String) ref;
				} else {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (Internal.isValidUtf8(bs)) {
						this.title_ = s;
					}
					return s;
				}
			}

			/**
			 * <code>optional string title = 2;</code>
			 */
			private ByteString getTitleBytes() {
				Object ref = this.title_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.title_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			// optional string content = 3;
			public static final int CONTENT_FIELD_NUMBER = 3;
			private Object content_;

			/**
			 * <code>optional string content = 3;</code>
			 */
			public boolean hasContent() {
				// Presence of content is bit 0x04.
				return ((this.bitField0_ & 0x00000004) == 0x00000004);
			}

			/**
			 * <code>optional string content = 3;</code>
			 */
			public String getContent() {
				Object ref = this.content_;
				if (ref instanceof String) {
					return (String) ref;
				} else {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (Internal.isValidUtf8(bs)) {
						this.content_ = s;
					}
					return s;
				}
			}

			/**
			 * <code>optional string content = 3;</code>
			 */
			private ByteString getContentBytes() {
				Object ref = this.content_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.content_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			// optional string namespace = 4;
			public static final int NAMESPACE_FIELD_NUMBER = 4;
			private Object namespace_;

			/**
			 * <code>optional string namespace = 4;</code>
			 */
			public boolean hasNamespace() {
				// Presence of namespace is bit 0x08.
				return ((this.bitField0_ & 0x00000008) == 0x00000008);
			}

			/**
			 * <code>optional string namespace = 4;</code>
			 */
			public String getNamespace() {
				Object ref = this.namespace_;
				if (ref instanceof String) {
					return (String) ref;
				} else {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (Internal.isValidUtf8(bs)) {
						this.namespace_ = s;
					}
					return s;
				}
			}

			/**
			 * <code>optional string namespace = 4;</code>
			 */
			private ByteString getNamespaceBytes() {
				Object ref = this.namespace_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.namespace_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			// optional string user = 5;
			public static final int USER_FIELD_NUMBER = 5;
			private Object user_;

			/**
			 * <code>optional string user = 5;</code>
			 */
			public boolean hasUser() {
				// Presence of user is bit 0x10.
				return ((this.bitField0_ & 0x00000010) == 0x00000010);
			}

			/**
			 * <code>optional string user = 5;</code>
			 */
			public String getUser() {
				Object ref = this.user_;
				if (ref instanceof String) {
					return (String) ref;
				} else {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (Internal.isValidUtf8(bs)) {
						this.user_ = s;
					}
					return s;
				}
			}

			/**
			 * <code>optional string user = 5;</code>
			 */
			private ByteString getUserBytes() {
				Object ref = this.user_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.user_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			// optional string tomorrow = 6;
			public static final int TOMORROW_FIELD_NUMBER = 6;
			private Object tomorrow_;

			/**
			 * <code>optional string tomorrow = 6;</code>
			 */
			public boolean hasTomorrow() {
				// Presence of tomorrow is bit 0x20.
				return ((this.bitField0_ & 0x00000020) == 0x00000020);
			}

			/**
			 * <code>optional string tomorrow = 6;</code>
			 */
			public String getTomorrow() {
				Object ref = this.tomorrow_;
				if (ref instanceof String) {
					return (String) ref;
				} else {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (Internal.isValidUtf8(bs)) {
						this.tomorrow_ = s;
					}
					return s;
				}
			}

			/**
			 * <code>optional string tomorrow = 6;</code>
			 */
			private ByteString getTomorrowBytes() {
				Object ref = this.tomorrow_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.tomorrow_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			// optional int64 date = 7;
			public static final int DATE_FIELD_NUMBER = 7;
			/**
			 * Plain long with default 0, so hasDate is the only way to tell an unset date from one
			 * explicitly set to 0.
			 */
			private long date_;

			/**
			 * <code>optional int64 date = 7;</code>
			 */
			public boolean hasDate() {
				return ((this.bitField0_ & 0x00000040) == 0x00000040);
			}

			/**
			 * <code>optional int64 date = 7;</code>
			 */
			public long getDate() {
				return this.date_;
			}

			/**
			 * Sets the defaults for the default instance only; built messages get their values
			 * from the builder instead.
			 */
			private void initFields() {
				this.id_ = "";
				this.title_ = "";
				this.content_ = "";
				this.namespace_ = "";
				this.user_ = "";
				this.tomorrow_ = "";
				this.date_ = 0L;
			}

			/**
			 * Cache for isInitialized: -1 means not yet computed, 1 means true, 0 means false.
			 */
			private byte memoizedIsInitialized = -1;

			public final boolean isInitialized() {
				byte isInitialized = this.memoizedIsInitialized;
				if (isInitialized != -1) {
					return isInitialized == 1;
				}

				// Entries have no required fields, so the check always succeeds and caches 1.
				this.memoizedIsInitialized = 1;
				return true;
			}

			/**
			 * Writes only the fields whose presence bit is set, in field-number order, each as a
			 * tag followed by its value.
			 */
			public void writeTo(CodedOutputStream output) throws IOException {
				// Computing the size first fills memoizedSerializedSize, which a parent message
				// needs when it writes this entry's length prefix.
				getSerializedSize();
				if (((this.bitField0_ & 0x00000001) == 0x00000001)) {
					output.writeBytes(1, getIdBytes());
				}
				if (((this.bitField0_ & 0x00000002) == 0x00000002)) {
					output.writeBytes(2, getTitleBytes());
				}
				if (((this.bitField0_ & 0x00000004) == 0x00000004)) {
					output.writeBytes(3, getContentBytes());
				}
				if (((this.bitField0_ & 0x00000008) == 0x00000008)) {
					output.writeBytes(4, getNamespaceBytes());
				}
				if (((this.bitField0_ & 0x00000010) == 0x00000010)) {
					output.writeBytes(5, getUserBytes());
				}
				if (((this.bitField0_ & 0x00000020) == 0x00000020)) {
					output.writeBytes(6, getTomorrowBytes());
				}
				if (((this.bitField0_ & 0x00000040) == 0x00000040)) {
					output.writeInt64(7, this.date_);
				}
				// Unknown fields kept from parsing are written after the known ones, so data from
				// newer senders survives a read-and-write round trip.
				getUnknownFields().writeTo(output);
			}

			/**
			 * -1 means not yet computed; the cached value stays correct because a built message is
			 * not changed afterwards.
			 */
			private int memoizedSerializedSize = -1;

			public int getSerializedSize() {
				int size = this.memoizedSerializedSize;
				if (size != -1) {
					return size;
				}

				size = 0;
				if (((this.bitField0_ & 0x00000001) == 0x00000001)) {
					// A string field costs one tag byte, a varint length and the bytes: an id of
					// "abc" adds 1 + 1 + 3 = 5.
					size += CodedOutputStream.computeBytesSize(1, getIdBytes());
				}
				if (((this.bitField0_ & 0x00000002) == 0x00000002)) {
					size += CodedOutputStream.computeBytesSize(2, getTitleBytes());
				}
				if (((this.bitField0_ & 0x00000004) == 0x00000004)) {
					size += CodedOutputStream.computeBytesSize(3, getContentBytes());
				}
				if (((this.bitField0_ & 0x00000008) == 0x00000008)) {
					size += CodedOutputStream.computeBytesSize(4, getNamespaceBytes());
				}
				if (((this.bitField0_ & 0x00000010) == 0x00000010)) {
					size += CodedOutputStream.computeBytesSize(5, getUserBytes());
				}
				if (((this.bitField0_ & 0x00000020) == 0x00000020)) {
					size += CodedOutputStream.computeBytesSize(6, getTomorrowBytes());
				}
				if (((this.bitField0_ & 0x00000040) == 0x00000040)) {
					// An int64 is sized as a varint, so date 0 adds 1 + 1 = 2 bytes, while a
					// negative date always takes 10 varint bytes, adding 11.
					size += CodedOutputStream.computeInt64Size(7, this.date_);
				}
				size += getUnknownFields().getSerializedSize();
				this.memoizedSerializedSize = size;
				return size;
			}

			/**
			 * Fixed version id for Java serialization of this class.
			 */
			private static final long serialVersionUID = 0L;

			@Override
			protected Object writeReplace() throws ObjectStreamException {
				// Delegates Java serialization to the superclass's replacement object.
				return super.writeReplace();
			}

			public static Msg_Diary parseFrom(ByteString data) throws InvalidProtocolBufferException {
				// Merges the bytes into a fresh builder and returns the result; buildParsed
				// reports failures as InvalidProtocolBufferException.
				return newBuilder().mergeFrom(data).buildParsed();
			}

			public static Msg_Diary parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
			}

			public static Msg_Diary parseFrom(byte[] data) throws InvalidProtocolBufferException {
				return newBuilder().mergeFrom(data).buildParsed();
			}

			public static Msg_Diary parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
			}

			public static Msg_Diary parseFrom(InputStream input) throws IOException {
				return newBuilder().mergeFrom(input).buildParsed();
			}

			public static Msg_Diary parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
			}

			public static Msg_Diary parseDelimitedFrom(InputStream input) throws IOException {
				Builder builder = newBuilder();
				// mergeDelimitedFrom reads a varint length and then that many bytes; it returns
				// false when the stream is already at its end, which is reported to the caller as
				// null.
				if (builder.mergeDelimitedFrom(input)) {
					return builder.buildParsed();
				} else {
					return null;
				}
			}

			public static Msg_Diary parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				Builder builder = newBuilder();
				// Same as above, but extensions are resolved through the given registry.
				if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
					return builder.buildParsed();
				} else {
					return null;
				}
			}

			public static Msg_Diary parseFrom(CodedInputStream input) throws IOException {
				return newBuilder().mergeFrom(input).buildParsed();
			}

			public static Msg_Diary parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
			}

			public static Builder newBuilder() {
				// Every new builder starts empty, with all presence bits clear.
				return Builder.create();
			}

			public Builder newBuilderForType() {
				return newBuilder();
			}

			public static Builder newBuilder(Msg_Diary prototype) {
				// Copies only the fields the prototype has set, plus its unknown fields.
				return newBuilder().mergeFrom(prototype);
			}

			public Builder toBuilder() {
				// The returned builder is independent; changing it does not affect this message.
				return newBuilder(this);
			}

			@Override
			protected Builder newBuilderForType(BuilderParent parent) {
				// Creates a builder nested inside a parent builder, so edits to it notify that
				// parent through onChanged.
				Builder builder = new Builder(parent);
				return builder;
			}

			/**
			 * Protobuf type
			 * {@code com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary}
			 */
			public static final class Builder extends GeneratedMessage.Builder<Builder> implements Msg_DiaryOrBuilder {
				/**
				 * Builder-side copy of the descriptor lookup, needed before any message has been
				 * built.
				 */
				public static final Descriptors.Descriptor getDescriptor() {
					return PB_Diary.internal_static_com_cytavio_mobile_proto_Msg_Diarys_Msg_Diary_descriptor;
				}

				protected FieldAccessorTable internalGetFieldAccessorTable() {
					return PB_Diary.internal_static_com_cytavio_mobile_proto_Msg_Diarys_Msg_Diary_fieldAccessorTable;
				}

				// Construct using
				// com.cytavio.mobile.proto.PB_Diary.Msg_Diarys.Msg_Diary.newBuilder()
				private Builder() {
					// The empty builder used by create and newBuilder.
					maybeForceBuilderInitialization();
				}

				private Builder(BuilderParent parent) {
					// The parent is told about later edits through onChanged.
					super(parent);
					maybeForceBuilderInitialization();
				}

				private void maybeForceBuilderInitialization() {
					// The entry has no message-typed fields, so nothing is created eagerly here
					// even when the library flag is set.
					if (GeneratedMessage.alwaysUseFieldBuilders) {
					}
				}

				private static Builder create() {
					return new Builder();
				}

				public Builder clear() {
					// Resets every field to its default and clears its presence bit, so a built
					// result afterwards reports hasX() false for all seven fields.
					super.clear();
					this.id_ = "";
					this.bitField0_ = (this.bitField0_ & ~0x00000001);
					this.title_ = "";
					this.bitField0_ = (this.bitField0_ & ~0x00000002);
					this.content_ = "";
					this.bitField0_ = (this.bitField0_ & ~0x00000004);
					this.namespace_ = "";
					this.bitField0_ = (this.bitField0_ & ~0x00000008);
					this.user_ = "";
					this.bitField0_ = (this.bitField0_ & ~0x00000010);
					this.tomorrow_ = "";
					this.bitField0_ = (this.bitField0_ & ~0x00000020);
					this.date_ = 0L;
					this.bitField0_ = (this.bitField0_ & ~0x00000040);
					return this;
				}

				public Builder clone() {
					// Copies by building a snapshot and merging it into a new builder, so the
					// clone shares no mutable state with this one.
					return create().mergeFrom(buildPartial());
				}

				public Descriptors.Descriptor getDescriptorForType() {
					return PB_Diary.internal_static_com_cytavio_mobile_proto_Msg_Diarys_Msg_Diary_descriptor;
				}

				public Msg_Diary getDefaultInstanceForType() {
					return Msg_Diary.getDefaultInstance();
				}

				public Msg_Diary build() {
					Msg_Diary result = buildPartial();
					// Never throws here, since isInitialized always returns true for entries, but
					// it keeps the usual build contract.
					if (!result.isInitialized()) {
						throw newUninitializedMessageException(result);
					}
					return result;
				}

				/**
				 * Variant of build used by the parse methods; it reports a failed check as a parse
				 * error instead of an unchecked exception.
				 */
				private Msg_Diary buildParsed() throws InvalidProtocolBufferException {
					Msg_Diary result = buildPartial();
					if (!result.isInitialized()) {
						throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
					}
					return result;
				}

				/**
				 * Copies values into a new message and rebuilds the presence mask bit by bit.
				 */
				public Msg_Diary buildPartial() {
					Msg_Diary result = new Msg_Diary(this);
					int from_bitField0_ = this.bitField0_;
					int to_bitField0_ = 0;
					if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
						to_bitField0_ |= 0x00000001;
					}
					// The value is copied even when the bit is clear, so an unset field carries
					// its default "" into the message.
					result.id_ = this.id_;
					if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
						to_bitField0_ |= 0x00000002;
					}
					result.title_ = this.title_;
					if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
						to_bitField0_ |= 0x00000004;
					}
					result.content_ = this.content_;
					if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
						to_bitField0_ |= 0x00000008;
					}
					result.namespace_ = this.namespace_;
					if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
						to_bitField0_ |= 0x00000010;
					}
					result.user_ = this.user_;
					if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
						to_bitField0_ |= 0x00000020;
					}
					result.tomorrow_ = this.tomorrow_;
					if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
						to_bitField0_ |= 0x00000040;
					}
					result.date_ = this.date_;
					// The copied mask gives the built message the same set of present fields as
					// this builder.
					result.bitField0_ = to_bitField0_;
					// Tells the superclass a message was built from this builder's current state.
					onBuilt();
					return result;
				}

				/**
				 * Uses the typed merge for entries and falls back to the superclass's generic
				 * field-by-field merge for any other message type.
				 */
				public Builder mergeFrom(Message other) {
					if (other instanceof Msg_Diary) {
						return mergeFrom((Msg_Diary) other);
					} else {
						super.mergeFrom(other);
						return this;
					}
				}

				public Builder mergeFrom(Msg_Diary other) {
					// Merging the shared default instance changes nothing, so it returns at once.
					if (other == Msg_Diary.getDefaultInstance())
						return this;
					// Each field set in other overwrites this builder's value; fields other lacks
					// are kept. For example, this {id "a", title "t"} merged with other {id "b"}
					// gives {id "b", title "t"}.
					if (other.hasId()) {
						setId(other.getId());
					}
					if (other.hasTitle()) {
						setTitle(other.getTitle());
					}
					if (other.hasContent()) {
						setContent(other.getContent());
					}
					if (other.hasNamespace()) {
						setNamespace(other.getNamespace());
					}
					if (other.hasUser()) {
						setUser(other.getUser());
					}
					if (other.hasTomorrow()) {
						setTomorrow(other.getTomorrow());
					}
					if (other.hasDate()) {
						setDate(other.getDate());
					}
					// Unknown fields from both sides are combined rather than replaced.
					this.mergeUnknownFields(other.getUnknownFields());
					return this;
				}

				public final boolean isInitialized() {
					// Always true, because entries have no required fields.
					return true;
				}

				public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
					// Starts from the unknown fields already held, so parsing adds to them instead
					// of dropping them.
					UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(this.getUnknownFields());
					while (true) {
						// A tag packs the field number and wire type as (number << 3) | type;
						// readTag returns 0 at end of input.
						int tag = input.readTag();
						switch (tag) {
						// End of input: store the collected unknown fields and stop.
						case 0:
							this.setUnknownFields(unknownFields.build());
							onChanged();
							return this;
						default: {
							// Unrecognised tags are saved as unknown fields; false means an
							// end-group tag was reached, which also ends this message.
							if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
								this.setUnknownFields(unknownFields.build());
								onChanged();
								return this;
							}
							break;
						}
						// Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited id
						// string.
						case 10: {
							this.bitField0_ |= 0x00000001;
							// Stores the raw bytes without checking UTF-8; getId decodes them when
							// first read.
							this.id_ = input.readBytes();
							break;
						}
						// Tag 18 is field 2 (title), length-delimited.
						case 18: {
							this.bitField0_ |= 0x00000002;
							this.title_ = input.readBytes();
							break;
						}
						// Tag 26 is field 3 (content).
						case 26: {
							this.bitField0_ |= 0x00000004;
							this.content_ = input.readBytes();
							break;
						}
						// Tag 34 is field 4 (namespace).
						case 34: {
							this.bitField0_ |= 0x00000008;
							this.namespace_ = input.readBytes();
							break;
						}
						// Tag 42 is field 5 (user).
						case 42: {
							this.bitField0_ |= 0x00000010;
							this.user_ = input.readBytes();
							break;
						}
						// Tag 50 is field 6 (tomorrow).
						case 50: {
							this.bitField0_ |= 0x00000020;
							this.tomorrow_ = input.readBytes();
							break;
						}
						// Tag 56 is field 7 with wire type 0 (7 << 3 | 0), a varint read as int64
						// date.
						case 56: {
							this.bitField0_ |= 0x00000040;
							this.date_ = input.readInt64();
							break;
						}
						}
					}
				}

				/**
				 * Same presence-bit layout as the message's bitField0_, which buildPartial copies
				 * across.
				 */
				private int bitField0_;

				// optional string id = 1;
				private Object id_ = "";

				/**
				 * <code>optional string id = 1;</code>
				 */
				public boolean hasId() {
					return ((this.bitField0_ & 0x00000001) == 0x00000001);
				}

				/**
				 * <code>optional string id = 1;</code>
				 */
				public String getId() {
					// Unlike the message getter, this decodes the ByteString and always keeps the
					// String, even for invalid UTF-8.
					Object ref = this.id_;
					if (!(ref instanceof String)) {
						String s = ((ByteString) ref).toStringUtf8();
						this.id_ = s;
						return s;
					} else {
						return (String) ref;
					}
				}

				/**
				 * <code>optional string id = 1;</code>
				 */
				public Builder setId(String value) {
					// Null is rejected; to unset the field, use clearId instead.
					if (value == null) {
						throw new NullPointerException();
					}
					this.bitField0_ |= 0x00000001;
					this.id_ = value;
					onChanged();
					return this;
				}

				/**
				 * <code>optional string id = 1;</code>
				 */
				public Builder clearId() {
					// Clears the presence bit and restores the default instance's "" value.
					this.bitField0_ = (this.bitField0_ & ~0x00000001);
					this.id_ = getDefaultInstance().getId();
					onChanged();
					return this;
				}

				/**
				 * <code>optional string id = 1;</code>
				 */
				void setId(ByteString value) {
					// Stores raw bytes without a null or UTF-8 check and marks the field present;
					// it returns nothing, so it cannot be chained.
					this.bitField0_ |= 0x00000001;
					this.id_ = value;
					onChanged();
				}

				// optional string title = 2;
				private Object title_ = "";

				/**
				 * <code>optional string title = 2;</code>
				 */
				public boolean hasTitle() {
					return ((this.bitField0_ & 0x00000002) == 0x00000002);
				}

				/**
				 * <code>optional string title = 2;</code>
				 */
				public String getTitle() {
					// Decodes and keeps the String, as getId does.
					Object ref = this.title_;
					if (!(ref instanceof String)) {
						String s = ((ByteString) ref).toStringUtf8();
						this.title_ = s;
						return s;
					} else {
						return (String) ref;
					}
				}

				/**
				 * <code>optional string title = 2;</code>
				 */
				public Builder setTitle(String value) {
					// Same null rule as setId, for field 2.
					if (value == null) {
						throw new NullPointerException();
					}
					this.bitField0_ |= 0x00000002;
					this.title_ = value;
					onChanged();
					return this;
				}

				/**
				 * <code>optional string title = 2;</code>
				 */
				public Builder clearTitle() {
					// Clears bit 0x02 and restores "".
					this.bitField0_ = (this.bitField0_ & ~0x00000002);
					this.title_ = getDefaultInstance().getTitle();
					onChanged();
					return this;
				}

				/**
				 * <code>optional string title = 2;</code>
				 */
				void setTitle(ByteString value) {
					// Raw-bytes setter for title, unchained.
					this.bitField0_ |= 0x00000002;
					this.title_ = value;
					onChanged();
				}

				// optional string content = 3;
				private Object content_ = "";

				/**
				 * <code>optional string content = 3;</code>
				 */
				public boolean hasContent() {
					return ((this.bitField0_ & 0x00000004) == 0x00000004);
				}

				/**
				 * <code>optional string content = 3;</code>
				 */
				public String getContent() {
					// Decodes and keeps the String for content.
					Object ref = this.content_;
					if (!(ref instanceof String)) {
						String s = ((ByteString) ref).toStringUtf8();
						this.content_ = s;
						return s;
					} else {
						return (String) ref;
					}
				}

				/**
				 * <code>optional string content = 3;</code>
				 */
				public Builder setContent(String value) {
					// Null is rejected; the value marks bit 0x04 present.
					if (value == null) {
						throw new NullPointerException();
					}
					this.bitField0_ |= 0x00000004;
					this.content_ = value;
					onChanged();
					return this;
				}

				/**
				 * <code>optional string content = 3;</code>
				 */
				public Builder clearContent() {
					// Clears bit 0x04 and restores "".
					this.bitField0_ = (this.bitField0_ & ~0x00000004);
					this.content_ = getDefaultInstance().getContent();
					onChanged();
					return this;
				}

				/**
				 * <code>optional string content = 3;</code>
				 */
				void setContent(ByteString value) {
					this.bitField0_ |= 0x00000004;
					this.content_ = value;
					onChanged();
				}

				// optional string namespace = 4;
				private Object namespace_ = "";

				/**
				 * <code>optional string namespace = 4;</code>
				 */
				public boolean hasNamespace() {
					return ((this.bitField0_ & 0x00000008) == 0x00000008);
				}

				/**
				 * <code>optional string namespace = 4;</code>
				 */
				public String getNamespace() {
					// Decodes and keeps the String for namespace.
					Object ref = this.namespace_;
					if (!(ref instanceof String)) {
						String s = ((ByteString) ref).toStringUtf8();
						this.namespace_ = s;
						return s;
					} else {
						return (String) ref;
					}
				}

				/**
				 * <code>optional string namespace = 4;</code>
				 */
				public Builder setNamespace(String value) {
					// Null is rejected; the value marks bit 0x08 present.
					if (value == null) {
						throw new NullPointerException();
					}
					this.bitField0_ |= 0x00000008;
					this.namespace_ = value;
					onChanged();
					return this;
				}

				/**
				 * <code>optional string namespace = 4;</code>
				 */
				public Builder clearNamespace() {
					// Clears bit 0x08 and restores "".
					this.bitField0_ = (this.bitField0_ & ~0x00000008);
					this.namespace_ = getDefaultInstance().getNamespace();
					onChanged();
					return this;
				}

				/**
				 * <code>optional string namespace = 4;</code>
				 */
				void setNamespace(ByteString value) {
					this.bitField0_ |= 0x00000008;
					this.namespace_ = value;
					onChanged();
				}

				// optional string user = 5;
				private Object user_ = "";

				/**
				 * <code>optional string user = 5;</code>
				 */
				public boolean hasUser() {
					return ((this.bitField0_ & 0x00000010) == 0x00000010);
				}

				/**
				 * <code>optional string user = 5;</code>
				 */
				public String getUser() {
					// Decodes and keeps the String for user.
					Object ref = this.user_;
					if (!(ref instanceof String)) {
						String s = ((ByteString) ref).toStringUtf8();
						this.user_ = s;
						return s;
					} else {
						return (String) ref;
					}
				}

				/**
				 * <code>optional string user = 5;</code>
				 */
				public Builder setUser(String value) {
					// Null is rejected; the value marks bit 0x10 present.
					if (value == null) {
						throw new NullPointerException();
					}
					this.bitField0_ |= 0x00000010;
					this.user_ = value;
					onChanged();
					return this;
				}

				/**
				 * <code>optional string user = 5;</code>
				 */
				public Builder clearUser() {
					// Clears bit 0x10 and restores "".
					this.bitField0_ = (this.bitField0_ & ~0x00000010);
					this.user_ = getDefaultInstance().getUser();
					onChanged();
					return this;
				}

				/**
				 * <code>optional string user = 5;</code>
				 */
				void setUser(ByteString value) {
					this.bitField0_ |= 0x00000010;
					this.user_ = value;
					onChanged();
				}

				// optional string tomorrow = 6;
				private Object tomorrow_ = "";

				/**
				 * <code>optional string tomorrow = 6;</code>
				 */
				public boolean hasTomorrow() {
					return ((this.bitField0_ & 0x00000020) == 0x00000020);
				}

				/**
				 * <code>optional string tomorrow = 6;</code>
				 */
				public String getTomorrow() {
					// Decodes and keeps the String for tomorrow.
					Object ref = this.tomorrow_;
					if (!(ref instanceof String)) {
						String s = ((ByteString) ref).toStringUtf8();
						this.tomorrow_ = s;
						return s;
					} else {
						return (String) ref;
					}
				}

				/**
				 * <code>optional string tomorrow = 6;</code>
				 */
				public Builder setTomorrow(String value) {
					// Null is rejected; the value marks bit 0x20 present.
					if (value == null) {
						throw new NullPointerException();
					}
					this.bitField0_ |= 0x00000020;
					this.tomorrow_ = value;
					onChanged();
					return this;
				}

				/**
				 * <code>optional string tomorrow = 6;</code>
				 */
				public Builder clearTomorrow() {
					// Clears bit 0x20 and restores "".
					this.bitField0_ = (this.bitField0_ & ~0x00000020);
					this.tomorrow_ = getDefaultInstance().getTomorrow();
					onChanged();
					return this;
				}

				/**
				 * <code>optional string tomorrow = 6;</code>
				 */
				void setTomorrow(ByteString value) {
					this.bitField0_ |= 0x00000020;
					this.tomorrow_ = value;
					onChanged();
				}

				// optional int64 date = 7;
				private long date_;

				/**
				 * <code>optional int64 date = 7;</code>
				 */
				public boolean hasDate() {
					return ((this.bitField0_ & 0x00000040) == 0x00000040);
				}

				/**
				 * <code>optional int64 date = 7;</code>
				 */
				public long getDate() {
					return this.date_;
				}

				/**
				 * <code>optional int64 date = 7;</code>
				 */
				public Builder setDate(long value) {
					// Any long is accepted; setting 0 still marks the date present, so it is
					// written with a 2-byte encoding.
					this.bitField0_ |= 0x00000040;
					this.date_ = value;
					onChanged();
					return this;
				}

				/**
				 * <code>optional int64 date = 7;</code>
				 */
				public Builder clearDate() {
					// Clears bit 0x40 and resets the value to 0.
					this.bitField0_ = (this.bitField0_ & ~0x00000040);
					this.date_ = 0L;
					onChanged();
					return this;
				}
			}

			static {
				// Builds the shared empty entry once, when the class initializes; initFields then
				// sets its defaults.
				defaultInstance = new Msg_Diary(true);
				defaultInstance.initFields();
			}
		}

		/**
		 * In the message only bit 0x01 (ns present) is used; the list field has no presence bit
		 * because emptiness stands for absence.
		 */
		private int bitField0_;

		// optional string ns = 3;
		public static final int NS_FIELD_NUMBER = 3;
		/**
		 * String or ByteString, converted lazily like the entry's string fields.
		 */
		private Object ns_;

		/**
		 * <code>optional string ns = 3;</code>
		 */
		public boolean hasNs() {
			return ((this.bitField0_ & 0x00000001) == 0x00000001);
		}

		/**
		 * <code>optional string ns = 3;</code>
		 */
		public String getNs() {
			// Same decoding as Msg_Diary.getId: the String is cached only when the bytes are valid
			// UTF-8.
			Object ref = this.ns_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (Internal.isValidUtf8(bs)) {
					this.ns_ = s;
				}
				return s;
			}
		}

		/**
		 * <code>optional string ns = 3;</code>
		 */
		private ByteString getNsBytes() {
			// Encodes once and keeps the bytes for writeTo and getSerializedSize.
			Object ref = this.ns_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.ns_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		// repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;
		public static final int DIARY_FIELD_NUMBER = 6;
		/**
		 * The list handed over by Builder.buildPartial, or the empty list in the default instance.
		 */
		private List<Msg_Diary> diary_;

		/**
		 * <code>repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;</code>
		 */
		public List<Msg_Diary> getDiaryList() {
			// Returns the stored list itself, the one buildPartial handed over.
			return this.diary_;
		}

		/**
		 * <code>repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;</code>
		 */
		public List<? extends Msg_DiaryOrBuilder> getDiaryOrBuilderList() {
			return this.diary_;
		}

		/**
		 * <code>repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;</code>
		 */
		public int getDiaryCount() {
			// Zero when no entries were added or parsed.
			return this.diary_.size();
		}

		/**
		 * <code>repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;</code>
		 */
		public Msg_Diary getDiary(int index) {
			// Index must be in the range 0 to getDiaryCount() - 1, otherwise the list throws
			// IndexOutOfBoundsException.
			return this.diary_.get(index);
		}

		/**
		 * <code>repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;</code>
		 */
		public Msg_DiaryOrBuilder getDiaryOrBuilder(int index) {
			return this.diary_.get(index);
		}

		/**
		 * Defaults for the default instance: empty ns and an empty list.
		 */
		private void initFields() {
			this.ns_ = "";
			this.diary_ = Collections.emptyList();
		}

		private byte memoizedIsInitialized = -1;

		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized != -1) {
				return isInitialized == 1;
			}

			// No required fields at this level, and entries have none either, so the result is
			// always true.
			this.memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(CodedOutputStream output) throws IOException {
			getSerializedSize();
			// ns is written under field number 3 only when set.
			if (((this.bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeBytes(3, getNsBytes());
			}
			// Each entry becomes its own field-6 record, a length prefix followed by the entry's
			// bytes, in list order; parsing appends them in the same order.
			for (int i = 0; i < this.diary_.size(); i++) {
				output.writeMessage(6, this.diary_.get(i));
			}
			getUnknownFields().writeTo(output);
		}

		private int memoizedSerializedSize = -1;

		/**
		 * Cached like the entry size; for example ns "x" gives 1 + 1 + 1 = 3, plus one 5-byte
		 * entry gives 1 + 1 + 5 = 7, for a total of 10.
		 */
		public int getSerializedSize() {
			int size = this.memoizedSerializedSize;
			if (size != -1) {
				return size;
			}

			size = 0;
			if (((this.bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream.computeBytesSize(3, getNsBytes());
			}
			for (int i = 0; i < this.diary_.size(); i++) {
				// computeMessageSize adds the tag and a varint length to each entry's own
				// getSerializedSize.
				size += CodedOutputStream.computeMessageSize(6, this.diary_.get(i));
			}
			size += getUnknownFields().getSerializedSize();
			this.memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@Override
		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		public static Msg_Diarys parseFrom(ByteString data) throws InvalidProtocolBufferException {
			// Parses a complete list message; each field-6 record in the input adds one entry.
			return newBuilder().mergeFrom(data).buildParsed();
		}

		public static Msg_Diarys parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
		}

		public static Msg_Diarys parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return newBuilder().mergeFrom(data).buildParsed();
		}

		public static Msg_Diarys parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
		}

		public static Msg_Diarys parseFrom(InputStream input) throws IOException {
			return newBuilder().mergeFrom(input).buildParsed();
		}

		public static Msg_Diarys parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
		}

		public static Msg_Diarys parseDelimitedFrom(InputStream input) throws IOException {
			Builder builder = newBuilder();
			// Returns null when the stream ends before a length prefix is read.
			if (builder.mergeDelimitedFrom(input)) {
				return builder.buildParsed();
			} else {
				return null;
			}
		}

		public static Msg_Diarys parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			Builder builder = newBuilder();
			// Same as above, but with an extension registry.
			if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
				return builder.buildParsed();
			} else {
				return null;
			}
		}

		public static Msg_Diarys parseFrom(CodedInputStream input) throws IOException {
			return newBuilder().mergeFrom(input).buildParsed();
		}

		public static Msg_Diarys parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		public Builder newBuilderForType() {
			return newBuilder();
		}

		public static Builder newBuilder(Msg_Diarys prototype) {
			// Copies ns if set and appends all of the prototype's entries.
			return newBuilder().mergeFrom(prototype);
		}

		public Builder toBuilder() {
			return newBuilder(this);
		}

		@Override
		protected Builder newBuilderForType(BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Protobuf type {@code com.cytavio.mobile.proto.Msg_Diarys}
		 */
		public static final class Builder extends GeneratedMessage.Builder<Builder> implements Msg_DiarysOrBuilder {
			public static final Descriptors.Descriptor getDescriptor() {
				// Descriptor lookup on the builder, for use before any message exists.
				return PB_Diary.internal_static_com_cytavio_mobile_proto_Msg_Diarys_descriptor;
			}

			protected FieldAccessorTable internalGetFieldAccessorTable() {
				return PB_Diary.internal_static_com_cytavio_mobile_proto_Msg_Diarys_fieldAccessorTable;
			}

			// Construct using
			// com.cytavio.mobile.proto.PB_Diary.Msg_Diarys.newBuilder()
			private Builder() {
				// Starts in list mode, with the entries kept in diary_ and no field builder.
				maybeForceBuilderInitialization();
			}

			private Builder(BuilderParent parent) {
				// Nested builder: edits notify the parent builder.
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (GeneratedMessage.alwaysUseFieldBuilders) {
					// When the library flag asks for it, the builder switches to field-builder
					// mode at construction instead of on first use.
					getDiaryFieldBuilder();
				}
			}

			private static Builder create() {
				// Fresh list-mode builder.
				return new Builder();
			}

			public Builder clear() {
				// Clears ns and its bit, then empties the entries in whichever mode the builder is
				// in.
				super.clear();
				this.ns_ = "";
				this.bitField0_ = (this.bitField0_ & ~0x00000001);
				if (this.diaryBuilder_ == null) {
					// Replacing the list with the shared empty list also clears bit 0x02, because
					// that list is not owned and must be copied before the next add.
					this.diary_ = Collections.emptyList();
					this.bitField0_ = (this.bitField0_ & ~0x00000002);
				} else {
					this.diaryBuilder_.clear();
				}
				return this;
			}

			public Builder clone() {
				// Snapshots the current state and merges it into a new builder.
				return create().mergeFrom(buildPartial());
			}

			public Descriptors.Descriptor getDescriptorForType() {
				return PB_Diary.internal_static_com_cytavio_mobile_proto_Msg_Diarys_descriptor;
			}

			public Msg_Diarys getDefaultInstanceForType() {
				return Msg_Diarys.getDefaultInstance();
			}

			public Msg_Diarys build() {
				Msg_Diarys result = buildPartial();
				// Never throws in practice, since isInitialized is always true here.
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			private Msg_Diarys buildParsed() throws InvalidProtocolBufferException {
				// Used by the parse methods, so any failure surfaces as
				// InvalidProtocolBufferException.
				Msg_Diarys result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
				}
				return result;
			}

			public Msg_Diarys buildPartial() {
				// The message gets its own presence mask and a list it cannot change.
				Msg_Diarys result = new Msg_Diarys(this);
				int from_bitField0_ = this.bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.ns_ = this.ns_;
				if (this.diaryBuilder_ == null) {
					if (((this.bitField0_ & 0x00000002) == 0x00000002)) {
						// If the builder owns a mutable list, it wraps it as unmodifiable and
						// drops ownership, so a later add copies it instead of changing the built
						// message.
						this.diary_ = Collections.unmodifiableList(this.diary_);
						this.bitField0_ = (this.bitField0_ & ~0x00000002);
					}
					// The same list object is handed to the message; both can share it because
					// neither side changes it from here on.
					result.diary_ = this.diary_;
				} else {
					// In field-builder mode the builder assembles the list from its entry
					// builders.
					result.diary_ = this.diaryBuilder_.build();
				}
				// Only bit 0x01 is copied; builder bit 0x02 tracks list ownership and means
				// nothing to the message.
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			public Builder mergeFrom(Message other) {
				// Typed merge for the same type; otherwise the superclass merges field by field
				// through reflection.
				if (other instanceof Msg_Diarys) {
					return mergeFrom((Msg_Diarys) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			public Builder mergeFrom(Msg_Diarys other) {
				// The shared empty message merges to nothing.
				if (other == Msg_Diarys.getDefaultInstance())
					return this;
				if (other.hasNs()) {
					// A set ns in other replaces this builder's ns.
					setNs(other.getNs());
				}
				if (this.diaryBuilder_ == null) {
					// Entries are concatenated: this [a] merged with other [b, c] gives [a, b, c].
					if (!other.diary_.isEmpty()) {
						if (this.diary_.isEmpty()) {
							// When this side is empty, it shares other's list instead of copying
							// it and marks the list as not owned, so the next add copies it first.
							this.diary_ = other.diary_;
							this.bitField0_ = (this.bitField0_ & ~0x00000002);
						} else {
							// When this side already has entries, the list is copied if not owned
							// and other's entries are appended.
							ensureDiaryIsMutable();
							this.diary_.addAll(other.diary_);
						}
						onChanged();
					}
				} else {
					if (!other.diary_.isEmpty()) {
						if (this.diaryBuilder_.isEmpty()) {
							// An empty field builder is dropped so the builder can share other's
							// list, the same as the list-mode branch.
							this.diaryBuilder_.dispose();
							this.diaryBuilder_ = null;
							this.diary_ = other.diary_;
							this.bitField0_ = (this.bitField0_ & ~0x00000002);
							// The field builder is recreated at once only when the library flag
							// asks for it; otherwise the builder stays in list mode.
							this.diaryBuilder_ = GeneratedMessage.alwaysUseFieldBuilders ? getDiaryFieldBuilder() : null;
						} else {
							// Adds other's entries after the existing ones.
							this.diaryBuilder_.addAllMessages(other.diary_);
						}
					}
				}
				this.mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			public final boolean isInitialized() {
				// Always true, because nothing here is required.
				return true;
			}

			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				// Keeps previously held unknown fields and adds new ones during the parse.
				UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(this.getUnknownFields());
				while (true) {
					// Tag 0 marks end of input; every other tag is a field key.
					int tag = input.readTag();
					switch (tag) {
					case 0:
						this.setUnknownFields(unknownFields.build());
						onChanged();
						return this;
					default: {
						// Unknown tags are saved; false signals an end-group tag, which ends
						// parsing.
						if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
							this.setUnknownFields(unknownFields.build());
							onChanged();
							return this;
						}
						break;
					}
					// Tag 26 is field 3 (3 << 3 | 2), the length-delimited ns string; a repeated
					// occurrence overwrites the earlier one.
					case 26: {
						this.bitField0_ |= 0x00000001;
						this.ns_ = input.readBytes();
						break;
					}
					// Tag 50 is field 6 (6 << 3 | 2): one embedded entry per occurrence.
					case 50: {
						Msg_Diary.Builder subBuilder = Msg_Diary.newBuilder();
						// readMessage reads the length prefix and parses exactly that many bytes
						// into the sub-builder.
						input.readMessage(subBuilder, extensionRegistry);
						// buildPartial skips the initialization check, and addDiary appends in
						// input order.
						addDiary(subBuilder.buildPartial());
						break;
					}
					}
				}
			}

			/**
			 * Bit 0x01 marks ns as present; bit 0x02 means diary_ is a private ArrayList this
			 * builder may change in place.
			 */
			private int bitField0_;

			// optional string ns = 3;
			private Object ns_ = "";

			/**
			 * <code>optional string ns = 3;</code>
			 */
			public boolean hasNs() {
				return ((this.bitField0_ & 0x00000001) == 0x00000001);
			}

			/**
			 * <code>optional string ns = 3;</code>
			 */
			public String getNs() {
				// Decodes and keeps the String, even for invalid UTF-8.
				Object ref = this.ns_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					this.ns_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>optional string ns = 3;</code>
			 */
			public Builder setNs(String value) {
				// Null is rejected; the value marks ns present.
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 0x00000001;
				this.ns_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>optional string ns = 3;</code>
			 */
			public Builder clearNs() {
				// Clears bit 0x01 and restores the default "".
				this.bitField0_ = (this.bitField0_ & ~0x00000001);
				this.ns_ = getDefaultInstance().getNs();
				onChanged();
				return this;
			}

			/**
			 * <code>optional string ns = 3;</code>
			 */
			void setNs(ByteString value) {
				// Stores raw bytes without checks and is not chainable.
				this.bitField0_ |= 0x00000001;
				this.ns_ = value;
				onChanged();
			}

			// repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;
			private List<Msg_Diary> diary_ = Collections.emptyList();

			/**
			 * Copy-on-write: the first change after sharing or building copies the list into a new
			 * ArrayList and sets bit 0x02, so lists already handed to messages are never changed.
			 */
			private void ensureDiaryIsMutable() {
				if (!((this.bitField0_ & 0x00000002) == 0x00000002)) {
					this.diary_ = new ArrayList<Msg_Diary>(this.diary_);
					this.bitField0_ |= 0x00000002;
				}
			}

			/**
			 * Null in list mode; once created, it holds the entries and diary_ is set to null, so
			 * each accessor below checks it first.
			 */
			private RepeatedFieldBuilder<Msg_Diary, Msg_Diary.Builder, Msg_DiaryOrBuilder> diaryBuilder_;

			/**
			 * <code>repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;</code>
			 */
			public List<Msg_Diary> getDiaryList() {
				if (this.diaryBuilder_ == null) {
					// Wraps the list so callers cannot change the builder's entries through it.
					return Collections.unmodifiableList(this.diary_);
				} else {
					return this.diaryBuilder_.getMessageList();
				}
			}

			/**
			 * <code>repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;</code>
			 */
			public int getDiaryCount() {
				if (this.diaryBuilder_ == null) {
					// Counts entries in whichever storage mode is active.
					return this.diary_.size();
				} else {
					return this.diaryBuilder_.getCount();
				}
			}

			/**
			 * <code>repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;</code>
			 */
			public Msg_Diary getDiary(int index) {
				if (this.diaryBuilder_ == null) {
					// Index must be within 0 to getDiaryCount() - 1.
					return this.diary_.get(index);
				} else {
					return this.diaryBuilder_.getMessage(index);
				}
			}

			/**
			 * <code>repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;</code>
			 */
			public Builder setDiary(int index, Msg_Diary value) {
				if (this.diaryBuilder_ == null) {
					// In list mode, null is rejected before the list is copied or changed.
					if (value == null) {
						throw new NullPointerException();
					}
					ensureDiaryIsMutable();
					// Replaces an existing position; the index must already exist.
					this.diary_.set(index, value);
					onChanged();
				} else {
					this.diaryBuilder_.setMessage(index, value);
				}
				return this;
			}

			/**
			 * <code>repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;</code>
			 */
			public Builder setDiary(int index, Msg_Diary.Builder builderForValue) {
				if (this.diaryBuilder_ == null) {
					ensureDiaryIsMutable();
					// The value is built now, so later changes to builderForValue do not reach
					// this list.
					this.diary_.set(index, builderForValue.build());
					onChanged();
				} else {
					this.diaryBuilder_.setMessage(index, builderForValue.build());
				}
				return this;
			}

			/**
			 * <code>repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;</code>
			 */
			public Builder addDiary(Msg_Diary value) {
				if (this.diaryBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureDiaryIsMutable();
					// Appends at the end, after making sure this builder owns the list.
					this.diary_.add(value);
					onChanged();
				} else {
					this.diaryBuilder_.addMessage(value);
				}
				return this;
			}

			/**
			 * <code>repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;</code>
			 */
			public Builder addDiary(int index, Msg_Diary value) {
				if (this.diaryBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureDiaryIsMutable();
					// Inserts at index and shifts later entries up by one; index may equal the
					// count to append.
					this.diary_.add(index, value);
					onChanged();
				} else {
					this.diaryBuilder_.addMessage(index, value);
				}
				return this;
			}

			/**
			 * <code>repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;</code>
			 */
			public Builder addDiary(Msg_Diary.Builder builderForValue) {
				if (this.diaryBuilder_ == null) {
					ensureDiaryIsMutable();
					// Builds the given builder once and stores the result.
					this.diary_.add(builderForValue.build());
					onChanged();
				} else {
					this.diaryBuilder_.addMessage(builderForValue.build());
				}
				return this;
			}

			/**
			 * <code>repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;</code>
			 */
			public Builder addDiary(int index, Msg_Diary.Builder builderForValue) {
				if (this.diaryBuilder_ == null) {
					ensureDiaryIsMutable();
					// Builds the value and inserts it at index.
					this.diary_.add(index, builderForValue.build());
					onChanged();
				} else {
					this.diaryBuilder_.addMessage(index, builderForValue.build());
				}
				return this;
			}

			/**
			 * <code>repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;</code>
			 */
			public Builder addAllDiary(Iterable<? extends Msg_Diary> values) {
				if (this.diaryBuilder_ == null) {
					ensureDiaryIsMutable();
					// Appends every element of values in iteration order onto the owned list.
					GeneratedMessage.Builder.addAll(values, this.diary_);
					onChanged();
				} else {
					this.diaryBuilder_.addAllMessages(values);
				}
				return this;
			}

			/**
			 * <code>repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;</code>
			 */
			public Builder clearDiary() {
				if (this.diaryBuilder_ == null) {
					// Drops all entries by going back to the shared empty list, unowned.
					this.diary_ = Collections.emptyList();
					this.bitField0_ = (this.bitField0_ & ~0x00000002);
					onChanged();
				} else {
					this.diaryBuilder_.clear();
				}
				return this;
			}

			/**
			 * <code>repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;</code>
			 */
			public Builder removeDiary(int index) {
				if (this.diaryBuilder_ == null) {
					ensureDiaryIsMutable();
					// Removes the entry at index, shifting later entries down by one.
					this.diary_.remove(index);
					onChanged();
				} else {
					this.diaryBuilder_.remove(index);
				}
				return this;
			}

			/**
			 * <code>repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;</code>
			 */
			public Msg_Diary.Builder getDiaryBuilder(int index) {
				// Switches this builder to field-builder mode permanently, so edits made through
				// the returned builder appear in the next build.
				return getDiaryFieldBuilder().getBuilder(index);
			}

			/**
			 * <code>repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;</code>
			 */
			public Msg_DiaryOrBuilder getDiaryOrBuilder(int index) {
				if (this.diaryBuilder_ == null) {
					// Returns the stored message in list mode, or the current builder or message
					// in field-builder mode.
					return this.diary_.get(index);
				} else {
					return this.diaryBuilder_.getMessageOrBuilder(index);
				}
			}

			/**
			 * <code>repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;</code>
			 */
			public List<? extends Msg_DiaryOrBuilder> getDiaryOrBuilderList() {
				if (this.diaryBuilder_ != null) {
					// In field-builder mode the list reflects live entry builders.
					return this.diaryBuilder_.getMessageOrBuilderList();
				} else {
					// In list mode, a read-only view of the stored messages.
					return Collections.unmodifiableList(this.diary_);
				}
			}

			/**
			 * <code>repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;</code>
			 */
			public Msg_Diary.Builder addDiaryBuilder() {
				// Switches to field-builder mode and appends an empty entry builder whose edits
				// appear in later builds.
				return getDiaryFieldBuilder().addBuilder(Msg_Diary.getDefaultInstance());
			}

			/**
			 * <code>repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;</code>
			 */
			public Msg_Diary.Builder addDiaryBuilder(int index) {
				// Same as above, but inserts the new entry builder at index.
				return getDiaryFieldBuilder().addBuilder(index, Msg_Diary.getDefaultInstance());
			}

			/**
			 * <code>repeated .com.cytavio.mobile.proto.Msg_Diarys.Msg_Diary Diary = 6;</code>
			 */
			public List<Msg_Diary.Builder> getDiaryBuilderList() {
				// Switches to field-builder mode and returns the builders for all entries.
				return getDiaryFieldBuilder().getBuilderList();
			}

			private RepeatedFieldBuilder<Msg_Diary, Msg_Diary.Builder, Msg_DiaryOrBuilder> getDiaryFieldBuilder() {
				// Created lazily; the current list is passed with its ownership bit so the field
				// builder knows whether it may change that list or must copy it.
				if (this.diaryBuilder_ == null) {
					this.diaryBuilder_ = new RepeatedFieldBuilder<Msg_Diary, Msg_Diary.Builder, Msg_DiaryOrBuilder>(this.diary_, ((this.bitField0_ & 0x00000002) == 0x00000002),
							getParentForChildren(), isClean());
					// From here on diary_ is unused; every entry operation goes through
					// diaryBuilder_.
					this.diary_ = null;
				}
				return this.diaryBuilder_;
			}
		}

		static {
			// Creates the shared empty list message when the class initializes.
			defaultInstance = new Msg_Diarys(true);
			defaultInstance.initFields();
		}
	}

	/**
	 * Set only inside the assigner callback below; every getDescriptor and
	 * internalGetFieldAccessorTable in this file returns one of these four fields.
	 */
	private static Descriptors.Descriptor internal_static_com_cytavio_mobile_proto_Msg_Diarys_descriptor;
	private static GeneratedMessage.FieldAccessorTable internal_static_com_cytavio_mobile_proto_Msg_Diarys_fieldAccessorTable;
	private static Descriptors.Descriptor internal_static_com_cytavio_mobile_proto_Msg_Diarys_Msg_Diary_descriptor;
	private static GeneratedMessage.FieldAccessorTable internal_static_com_cytavio_mobile_proto_Msg_Diarys_Msg_Diary_fieldAccessorTable;

	/**
	 * Valid only after the static initializer below has run.
	 */
	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	/**
	 * File descriptor for these types, assigned by the callback below.
	 */
	private static Descriptors.FileDescriptor descriptor;
	static {
		// Serialized descriptor of the .proto file, split across string literals; the library
		// parses it when building the file descriptor, so its bytes must match the message classes
		// above.
		String[] descriptorData = {
				"\n\013Diary.proto\022\025com.zsoa.mobile.proto\032\013fil"
						+ "es.proto\"\316\001\n\nMsg_Diarys\022\n\n\002ns\030\003 \001(\t\022:\n\005Di"
						+ "ary\030\006 \003(\0132+.com.zsoa.mobile.proto.Msg_Dia"
						+ "rys.Msg_Diary\032x\n\tMsg_Diary\022\n\n\002id\030\001 \001(\t\022\r"
						+ "\n\005title\030\002 \001(\t\022\017\n\007content\030\003 \001(\t\022\021\n\tnamespa"
						+ "ce\030\004 \001(\t\022\014\n\004user\030\005 \001(\t\022\020\n\010tomorrow\030\006 \001(\t"
						+ "\022\014\n\004date\030\007 \001(\003B\nB\bPB_Diary" };
		// Callback the library runs once the file descriptor exists, so the message descriptors
		// can be looked up from it.
		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {

			@Override
			public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
				// Stored first, because the next line reads it back through getDescriptor().
				PB_Diary.descriptor = root;
				// The list message is the first top-level type in the file.
				internal_static_com_cytavio_mobile_proto_Msg_Diarys_descriptor = getDescriptor().getMessageTypes().get(0);
				// The names Ns and Diary must match the accessor names on the message and builder,
				// because reflection looks up getNs, getDiaryList and similar accessors from them.
				internal_static_com_cytavio_mobile_proto_Msg_Diarys_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_com_cytavio_mobile_proto_Msg_Diarys_descriptor,
						new String[] { "Ns", "Diary", }, Msg_Diarys.class, Msg_Diarys.Builder.class);
				// The entry type is the first nested type of the list message.
				internal_static_com_cytavio_mobile_proto_Msg_Diarys_Msg_Diary_descriptor = internal_static_com_cytavio_mobile_proto_Msg_Diarys_descriptor.getNestedTypes().get(0);
				// These seven names, in field order, connect reflection to the entry's getters and
				// setters.
				internal_static_com_cytavio_mobile_proto_Msg_Diarys_Msg_Diary_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_com_cytavio_mobile_proto_Msg_Diarys_Msg_Diary_descriptor,
						new String[] { "Id", "Title", "Content", "Namespace", "User", "Tomorrow", "Date", }, Msg_Diarys.Msg_Diary.class, Msg_Diarys.Msg_Diary.Builder.class);
				// No extension registry is needed, because the file declares no extensions.
				return null;
			}
		};
		// Builds the file descriptor from the data above, with PB_Files' descriptor as its only
		// dependency, then runs the assigner.
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] { PB_Files.getDescriptor(), }, assigner);
	}
}
