/*
 * Defines two protocol buffer message types. The outer Msg_Rorums holds an optional string ns and
 * a repeated list of nested Msg_LRorum entries. Each Msg_LRorum carries ten optional string or
 * int64 fields plus a repeated list of Msg_File attachments from PB_Files. Each immutable message
 * is filled by its Builder: buildPartial copies the builder's values and presence bits into a new
 * object, and parsing goes through the same builder via mergeFrom. Descriptors and reflection
 * tables are filled by the static block at the end, which runs when the outer class loads.
 */
package com.cytavio.mobile.proto;

import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

/**
 * Holder class with a private constructor, so it is never instantiated. It groups the two message
 * types, their read-only interfaces and the static descriptor state they share.
 */
public final class PB_Rorums {
	  private PB_Rorums() {}
	  /**
	   * Adds nothing to the registry and ignores its argument, because no extensions are declared
	   * in this class.
	   */
	  public static void registerAllExtensions(
	      ExtensionRegistry registry) {
	  }
  /**
   * Immutable top-level message with an optional ns string (field 3) and a repeated list of
   * Msg_LRorum entries (field 6). Bit 0x1 of bitField0_ records whether ns was set. Instances come
   * from Builder.buildPartial, either directly or through the parse methods.
   */
  public static final class Msg_Rorums extends
      GeneratedMessage implements Msg_RorumsOrBuilder {
    // Use Msg_Rorums.newBuilder() to construct.
    private Msg_Rorums(Builder builder) {
      // The superclass constructor takes the builder's unknown fields. The declared field values
      // are assigned afterwards, one by one, by Builder.buildPartial.
      super(builder);
    }
    /**
     * Used only by the static block to make the default instance. Every field stays null or zero
     * here until initFields runs right after.
     */
    private Msg_Rorums(boolean noInit) {}
    
    private static final long serialVersionUID = 0L;
    /**
     * Shared empty message assigned once in the static block. mergeFrom compares against it by
     * identity to skip merging, and the clear methods read their default values from it.
     */
    private static final Msg_Rorums defaultInstance;
    public static Msg_Rorums getDefaultInstance() {
      return defaultInstance;
    }
    
    public Msg_Rorums getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Reads a static field of the outer class, so the first call runs the outer static block that
     * parses the file descriptor and assigns this value.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.cytavio.mobile.proto.PB_Rorums.internal_static_com_cytavio_mobile_proto_Msg_Rorums_descriptor;
    }
    
    /**
     * Table that the library's reflective field access uses. It maps each descriptor field to the
     * accessor methods named in the assigner's string array at the end of the file.
     */
    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return com.cytavio.mobile.proto.PB_Rorums.internal_static_com_cytavio_mobile_proto_Msg_Rorums_fieldAccessorTable;
    }
    
    /**
     * Immutable entry message with ten optional fields numbered 1 to 10 and a repeated attachs
     * list numbered 11. The optional fields take presence bits 0x1 through 0x200 of bitField0_, in
     * field-number order.
     */
    public static final class Msg_LRorum extends
        GeneratedMessage implements Msg_LRorumOrBuilder {
      // Use Msg_LRorum.newBuilder() to construct.
      private Msg_LRorum(Builder builder) {
        super(builder);
      }
      private Msg_LRorum(boolean noInit) {}
      
      private static final long serialVersionUID = 0L;
      private static final Msg_LRorum defaultInstance;
      public static Msg_LRorum getDefaultInstance() {
        return defaultInstance;
      }
      
      public Msg_LRorum getDefaultInstanceForType() {
        return defaultInstance;
      }
      
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return com.cytavio.mobile.proto.PB_Rorums.internal_static_com_cytavio_mobile_proto_Msg_Rorums_Msg_LRorum_descriptor;
      }
      
      @Override
      protected FieldAccessorTable internalGetFieldAccessorTable() {
        return com.cytavio.mobile.proto.PB_Rorums.internal_static_com_cytavio_mobile_proto_Msg_Rorums_Msg_LRorum_fieldAccessorTable;
      }
      
      /**
       * Presence bits for the ten optional fields: field n uses 1 << (n - 1). For example,
       * estimatedStartDate is field 6 and uses 0x20, and initializer is field 10 and uses 0x200.
       * The repeated attachs field has no bit in the message.
       */
      private int bitField0_;
      // optional string workEffortId = 1;
      public static final int WORKEFFORTID_FIELD_NUMBER = 1;
      /**
       * Holds either a String or the raw ByteString read from the wire. The getter and byte getter
       * below convert on demand and cache the result, so the stored type can switch between calls
       * while the value stays the same.
       */
      private java.lang.Object workEffortId_;
      public boolean hasWorkEffortId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Decodes stored bytes as UTF-8 on demand. The decoded String replaces the bytes only when
       * the bytes are valid UTF-8. Invalid bytes stay stored, so writeTo sends them back
       * unchanged, while each call still returns a freshly decoded String in which Java
       * substitutes replacement characters.
       */
      public String getWorkEffortId() {
        java.lang.Object ref = workEffortId_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          com.google.protobuf.ByteString bs = 
              (com.google.protobuf.ByteString) ref;
          String s = bs.toStringUtf8();
          if (com.google.protobuf.Internal.isValidUtf8(bs)) {
            workEffortId_ = s;
          }
          return s;
        }
      }
      /**
       * Encodes a String value to UTF-8 once and caches the bytes in the field. getSerializedSize
       * and writeTo both call this, so the second call reuses the cached bytes instead of encoding
       * again.
       */
      private com.google.protobuf.ByteString getWorkEffortIdBytes() {
        java.lang.Object ref = workEffortId_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          workEffortId_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      
      // optional string roleTypeId = 2;
      public static final int ROLETYPEID_FIELD_NUMBER = 2;
      /**
       * Field 2 with presence bit 0x2. It is stored and converted the same way as workEffortId_.
       */
      private java.lang.Object roleTypeId_;
      public boolean hasRoleTypeId() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public String getRoleTypeId() {
        java.lang.Object ref = roleTypeId_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          com.google.protobuf.ByteString bs = 
              (com.google.protobuf.ByteString) ref;
          String s = bs.toStringUtf8();
          if (com.google.protobuf.Internal.isValidUtf8(bs)) {
            roleTypeId_ = s;
          }
          return s;
        }
      }
      private com.google.protobuf.ByteString getRoleTypeIdBytes() {
        java.lang.Object ref = roleTypeId_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          roleTypeId_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      
      // optional int64 initialDate = 3;
      public static final int INITIALDATE_FIELD_NUMBER = 3;
      /**
       * int64 field 3 with presence bit 0x4. An unset value reads as 0, so only hasInitialDate can
       * tell an explicit 0 from an absent one.
       */
      private long initialDate_;
      public boolean hasInitialDate() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public long getInitialDate() {
        return initialDate_;
      }
      
      // optional int64 fromDate = 4;
      public static final int FROMDATE_FIELD_NUMBER = 4;
      /**
       * Field 4 with bit 0x8, encoded as a plain varint. A negative value therefore takes ten
       * payload bytes: -1 costs 11 bytes on the wire including its one-byte tag.
       */
      private long fromDate_;
      public boolean hasFromDate() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public long getFromDate() {
        return fromDate_;
      }
      
      // optional string workEffortName = 5;
      public static final int WORKEFFORTNAME_FIELD_NUMBER = 5;
      /**
       * Field 5 with presence bit 0x10. It is held as a String or raw bytes, like the other string
       * fields.
       */
      private java.lang.Object workEffortName_;
      public boolean hasWorkEffortName() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public String getWorkEffortName() {
        java.lang.Object ref = workEffortName_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          com.google.protobuf.ByteString bs = 
              (com.google.protobuf.ByteString) ref;
          String s = bs.toStringUtf8();
          if (com.google.protobuf.Internal.isValidUtf8(bs)) {
            workEffortName_ = s;
          }
          return s;
        }
      }
      private com.google.protobuf.ByteString getWorkEffortNameBytes() {
        java.lang.Object ref = workEffortName_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          workEffortName_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      
      // optional int64 estimatedStartDate = 6;
      public static final int ESTIMATEDSTARTDATE_FIELD_NUMBER = 6;
      /**
       * Field 6 with bit 0x20. It is a plain int64 with 0 as its unset value.
       */
      private long estimatedStartDate_;
      public boolean hasEstimatedStartDate() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public long getEstimatedStartDate() {
        return estimatedStartDate_;
      }
      
      // optional string sourceReferenceId = 7;
      public static final int SOURCEREFERENCEID_FIELD_NUMBER = 7;
      /**
       * Field 7 with bit 0x40, a lazily converted string.
       */
      private java.lang.Object sourceReferenceId_;
      public boolean hasSourceReferenceId() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public String getSourceReferenceId() {
        java.lang.Object ref = sourceReferenceId_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          com.google.protobuf.ByteString bs = 
              (com.google.protobuf.ByteString) ref;
          String s = bs.toStringUtf8();
          if (com.google.protobuf.Internal.isValidUtf8(bs)) {
            sourceReferenceId_ = s;
          }
          return s;
        }
      }
      private com.google.protobuf.ByteString getSourceReferenceIdBytes() {
        java.lang.Object ref = sourceReferenceId_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          sourceReferenceId_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      
      // optional string formSn = 8;
      public static final int FORMSN_FIELD_NUMBER = 8;
      /**
       * Field 8 with bit 0x80. Its name is used as it stands, and it is stored like the other
       * string fields.
       */
      private java.lang.Object formSn_;
      public boolean hasFormSn() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      public String getFormSn() {
        java.lang.Object ref = formSn_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          com.google.protobuf.ByteString bs = 
              (com.google.protobuf.ByteString) ref;
          String s = bs.toStringUtf8();
          if (com.google.protobuf.Internal.isValidUtf8(bs)) {
            formSn_ = s;
          }
          return s;
        }
      }
      private com.google.protobuf.ByteString getFormSnBytes() {
        java.lang.Object ref = formSn_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          formSn_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      
      // optional string currentStatusId = 9;
      public static final int CURRENTSTATUSID_FIELD_NUMBER = 9;
      /**
       * Field 9 with bit 0x100, a lazily converted string.
       */
      private java.lang.Object currentStatusId_;
      public boolean hasCurrentStatusId() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      public String getCurrentStatusId() {
        java.lang.Object ref = currentStatusId_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          com.google.protobuf.ByteString bs = 
              (com.google.protobuf.ByteString) ref;
          String s = bs.toStringUtf8();
          if (com.google.protobuf.Internal.isValidUtf8(bs)) {
            currentStatusId_ = s;
          }
          return s;
        }
      }
      private com.google.protobuf.ByteString getCurrentStatusIdBytes() {
        java.lang.Object ref = currentStatusId_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          currentStatusId_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      
      // optional string initializer = 10;
      public static final int INITIALIZER_FIELD_NUMBER = 10;
      /**
       * Field 10 with bit 0x200, the highest optional bit in this message.
       */
      private java.lang.Object initializer_;
      public boolean hasInitializer() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      public String getInitializer() {
        java.lang.Object ref = initializer_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          com.google.protobuf.ByteString bs = 
              (com.google.protobuf.ByteString) ref;
          String s = bs.toStringUtf8();
          if (com.google.protobuf.Internal.isValidUtf8(bs)) {
            initializer_ = s;
          }
          return s;
        }
      }
      private com.google.protobuf.ByteString getInitializerBytes() {
        java.lang.Object ref = initializer_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          initializer_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      
      // repeated .com.cytavio.mobile.proto.Msg_Files.Msg_File attachs = 11;
      public static final int ATTACHS_FIELD_NUMBER = 11;
      /**
       * Repeated field 11. The getters below return this list itself, with no copy. buildPartial
       * supplies either an unmodifiable wrapper or the field builder's built list, and the default
       * instance uses the immutable empty list.
       */
      private java.util.List<com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File> attachs_;
      public java.util.List<com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File> getAttachsList() {
        return attachs_;
      }
      public java.util.List<? extends com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_FileOrBuilder> 
          getAttachsOrBuilderList() {
        return attachs_;
      }
      public int getAttachsCount() {
        return attachs_.size();
      }
      /**
       * Indexes the stored list directly. An index outside 0 to getAttachsCount() - 1 throws
       * IndexOutOfBoundsException, as List.get does.
       */
      public com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File getAttachs(int index) {
        return attachs_.get(index);
      }
      public com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_FileOrBuilder getAttachsOrBuilder(
          int index) {
        return attachs_.get(index);
      }
      
      /**
       * Sets the defaults: empty strings, zero longs and the immutable empty list. Only the static
       * block calls this, for the default instance; built messages get every field from
       * buildPartial instead.
       */
      private void initFields() {
        workEffortId_ = "";
        roleTypeId_ = "";
        initialDate_ = 0L;
        fromDate_ = 0L;
        workEffortName_ = "";
        estimatedStartDate_ = 0L;
        sourceReferenceId_ = "";
        formSn_ = "";
        currentStatusId_ = "";
        initializer_ = "";
        attachs_ = java.util.Collections.emptyList();
      }
      /**
       * Caches the isInitialized answer, with -1 meaning not yet computed and 1 meaning true. No
       * field is checked, so the first call stores 1 and every call returns true.
       */
      private byte memoizedIsInitialized = -1;
      public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;
        
        memoizedIsInitialized = 1;
        return true;
      }
      
      /**
       * Writes the set fields in field-number order, then each attachment, then the unknown
       * fields. The has bit alone decides whether a field is written, so an explicitly set
       * fromDate of 0 still goes on the wire.
       */
      public void writeTo(com.google.protobuf.CodedOutputStream output)
                          throws java.io.IOException {
        // Computed first so that this message and each nested attachment have memoized sizes
        // before writeMessage writes their length prefixes. The returned value itself is
        // discarded.
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          output.writeBytes(1, getWorkEffortIdBytes());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          output.writeBytes(2, getRoleTypeIdBytes());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          output.writeInt64(3, initialDate_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          output.writeInt64(4, fromDate_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
          output.writeBytes(5, getWorkEffortNameBytes());
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
          output.writeInt64(6, estimatedStartDate_);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
          output.writeBytes(7, getSourceReferenceIdBytes());
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
          output.writeBytes(8, getFormSnBytes());
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
          output.writeBytes(9, getCurrentStatusIdBytes());
        }
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
          output.writeBytes(10, getInitializerBytes());
        }
        // Each attachment is written as a separate field-11 entry in list order. An empty list
        // writes nothing, and equal entries are all written.
        for (int i = 0; i < attachs_.size(); i++) {
          output.writeMessage(11, attachs_.get(i));
        }
        // Re-emits fields whose numbers this class does not declare but which were kept during
        // parsing, so they survive a parse-and-write round trip.
        getUnknownFields().writeTo(output);
      }
      
      /**
       * The value -1 means the size is not yet computed. The cache is never reset, which relies on
       * the fields not changing after buildPartial fills them in.
       */
      private int memoizedSerializedSize = -1;
      /**
       * Sums the encoded size of each present field, each attachment and the unknown fields, then
       * caches it. For example, with only workEffortId set to "ab", computeBytesSize gives 1 tag
       * byte plus 1 length byte plus 2 data bytes, so 4 is returned and cached.
       */
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;
      
        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          size += com.google.protobuf.CodedOutputStream
            .computeBytesSize(1, getWorkEffortIdBytes());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          size += com.google.protobuf.CodedOutputStream
            .computeBytesSize(2, getRoleTypeIdBytes());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          size += com.google.protobuf.CodedOutputStream
            .computeInt64Size(3, initialDate_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          size += com.google.protobuf.CodedOutputStream
            .computeInt64Size(4, fromDate_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
          size += com.google.protobuf.CodedOutputStream
            .computeBytesSize(5, getWorkEffortNameBytes());
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
          size += com.google.protobuf.CodedOutputStream
            .computeInt64Size(6, estimatedStartDate_);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
          size += com.google.protobuf.CodedOutputStream
            .computeBytesSize(7, getSourceReferenceIdBytes());
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
          size += com.google.protobuf.CodedOutputStream
            .computeBytesSize(8, getFormSnBytes());
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
          size += com.google.protobuf.CodedOutputStream
            .computeBytesSize(9, getCurrentStatusIdBytes());
        }
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
          size += com.google.protobuf.CodedOutputStream
            .computeBytesSize(10, getInitializerBytes());
        }
        // Each attachment adds its tag, its length varint and its own size. Computing this also
        // fills the attachments' size caches that writeTo relies on.
        for (int i = 0; i < attachs_.size(); i++) {
          size += com.google.protobuf.CodedOutputStream
            .computeMessageSize(11, attachs_.get(i));
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
      }
      
      /**
       * Delegates only to the superclass. Java serialization therefore writes the replacement
       * object the superclass returns, not this object's fields.
       */
      @Override
      protected java.lang.Object writeReplace()
          throws java.io.ObjectStreamException {
        return super.writeReplace();
      }
      
      /**
       * Every parseFrom overload follows the same path. A new builder merges the input, then
       * buildParsed turns a failed initialization check into InvalidProtocolBufferException.
       * Malformed bytes raise that exception from mergeFrom instead.
       */
      public static com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum parseFrom(
          com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data).buildParsed();
      }
      /**
       * Same path, with the registry passed down to mergeFrom and on to each nested attachment
       * read.
       */
      public static com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data, extensionRegistry)
                 .buildParsed();
      }
      public static com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data).buildParsed();
      }
      public static com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data, extensionRegistry)
                 .buildParsed();
      }
      /**
       * Reads the stream to its end as a single message. Several messages on one stream need the
       * delimited form instead.
       */
      public static com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum parseFrom(java.io.InputStream input)
          throws java.io.IOException {
        return newBuilder().mergeFrom(input).buildParsed();
      }
      public static com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return newBuilder().mergeFrom(input, extensionRegistry)
                 .buildParsed();
      }
      /**
       * Reads a varint length prefix, then exactly that many bytes. It returns null instead of
       * throwing when mergeDelimitedFrom reports false, which happens when the stream ends before
       * a prefix. A caller looping over a stream can therefore stop on null.
       */
      public static com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum parseDelimitedFrom(java.io.InputStream input)
          throws java.io.IOException {
        Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
          return builder.buildParsed();
        } else {
          return null;
        }
      }
      public static com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
          return builder.buildParsed();
        } else {
          return null;
        }
      }
      /**
       * Reads until a zero tag or an end-group tag. The tag dispatch is in Builder.mergeFrom.
       */
      public static com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws java.io.IOException {
        return newBuilder().mergeFrom(input).buildParsed();
      }
      public static com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return newBuilder().mergeFrom(input, extensionRegistry)
                 .buildParsed();
      }
      
      /**
       * Each call returns a new, independent builder in the empty state.
       */
      public static Builder newBuilder() { return Builder.create(); }
      public Builder newBuilderForType() { return newBuilder(); }
      /**
       * Copies the prototype's present fields, its attachment list and its unknown fields. Passing
       * the default instance yields an empty builder, because mergeFrom returns early on it.
       */
      public static Builder newBuilder(com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum prototype) {
        return newBuilder().mergeFrom(prototype);
      }
      /**
       * Starts a builder from this message's current values. This message itself is never changed
       * by edits to that builder.
       */
      public Builder toBuilder() { return newBuilder(this); }
      
      /**
       * Creates a builder tied to a parent builder. Edits to this builder then reach the parent
       * through onChanged.
       */
      @Override
      protected Builder newBuilderForType(
          BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
      }
      /**
       * Mutable counterpart of Msg_LRorum. It holds its own field values and presence bits, plus a
       * builder-only bit 0x400 meaning attachs_ is an ArrayList owned by this builder. Attachments
       * live either in attachs_ or, once getAttachsFieldBuilder has run, in attachsBuilder_, and
       * every attachment method branches on which one is active.
       */
      public static final class Builder extends
          GeneratedMessage.Builder<Builder>
         implements com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorumOrBuilder {
        public static final com.google.protobuf.Descriptors.Descriptor
            getDescriptor() {
          return com.cytavio.mobile.proto.PB_Rorums.internal_static_com_cytavio_mobile_proto_Msg_Rorums_Msg_LRorum_descriptor;
        }
        
        protected FieldAccessorTable internalGetFieldAccessorTable() {
          return com.cytavio.mobile.proto.PB_Rorums.internal_static_com_cytavio_mobile_proto_Msg_Rorums_Msg_LRorum_fieldAccessorTable;
        }
        
        // Construct using com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum.newBuilder()
        private Builder() {
          // Both constructors run maybeForceBuilderInitialization, so the eager field-builder
          // setting applies however the builder is created.
          maybeForceBuilderInitialization();
        }
        
        private Builder(BuilderParent parent) {
          super(parent);
          maybeForceBuilderInitialization();
        }
        /**
         * When the library flag alwaysUseFieldBuilders is set, this switches attachments to
         * field-builder mode at once. Otherwise they stay in the plain list until a
         * builder-returning accessor needs the field builder.
         */
        private void maybeForceBuilderInitialization() {
          if (com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum.alwaysUseFieldBuilders) {
            getAttachsFieldBuilder();
          }
        }
        private static Builder create() {
          return new Builder();
        }
        
        /**
         * Resets every field to its default and clears its has bit. super.clear() also drops
         * unknown fields. Each optional field's bit is cleared right after its value, leaving
         * bitField0_ with no optional bits set.
         */
        public Builder clear() {
          super.clear();
          workEffortId_ = "";
          bitField0_ = (bitField0_ & ~0x00000001);
          roleTypeId_ = "";
          bitField0_ = (bitField0_ & ~0x00000002);
          initialDate_ = 0L;
          bitField0_ = (bitField0_ & ~0x00000004);
          fromDate_ = 0L;
          bitField0_ = (bitField0_ & ~0x00000008);
          workEffortName_ = "";
          bitField0_ = (bitField0_ & ~0x00000010);
          estimatedStartDate_ = 0L;
          bitField0_ = (bitField0_ & ~0x00000020);
          sourceReferenceId_ = "";
          bitField0_ = (bitField0_ & ~0x00000040);
          formSn_ = "";
          bitField0_ = (bitField0_ & ~0x00000080);
          currentStatusId_ = "";
          bitField0_ = (bitField0_ & ~0x00000100);
          initializer_ = "";
          bitField0_ = (bitField0_ & ~0x00000200);
          // In list mode, attachments return to the immutable empty list and bit 0x400 is cleared,
          // so the next add copies first. In field-builder mode, the field builder stays active
          // and is emptied instead.
          if (attachsBuilder_ == null) {
            attachs_ = java.util.Collections.emptyList();
            bitField0_ = (bitField0_ & ~0x00000400);
          } else {
            attachsBuilder_.clear();
          }
          return this;
        }
        
        /**
         * Copies through buildPartial into a fresh builder. A side effect is that this builder's
         * attachment list is frozen and its 0x400 bit cleared, so its next attachment edit copies
         * the list first.
         */
        public Builder clone() {
          return create().mergeFrom(buildPartial());
        }
        
        public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
          return com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum.getDescriptor();
        }
        
        public com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum getDefaultInstanceForType() {
          return com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum.getDefaultInstance();
        }
        
        /**
         * isInitialized returns true for every Msg_LRorum, so the check always passes and build
         * returns what buildPartial returns.
         */
        public com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum build() {
          com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum result = buildPartial();
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return result;
        }
        
        /**
         * Used by the parse methods. It reports a failed check as the checked
         * InvalidProtocolBufferException, which those methods declare, instead of the unchecked
         * UninitializedMessageException.
         */
        private com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum buildParsed()
            throws com.google.protobuf.InvalidProtocolBufferException {
          com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum result = buildPartial();
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(
              result).asInvalidProtocolBufferException();
          }
          return result;
        }
        
        /**
         * Builds the message's presence bits from scratch in to_bitField0_, copying only the ten
         * optional bits. The builder-only 0x400 bit never reaches the message. The builder keeps
         * its own values, so it can be edited and built again.
         */
        public com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum buildPartial() {
          com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum result = new com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum(this);
          int from_bitField0_ = bitField0_;
          int to_bitField0_ = 0;
          if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
            to_bitField0_ |= 0x00000001;
          }
          // The value is copied whether or not its bit is set, so an unset field in the message
          // holds the builder's value, the empty string by default.
          result.workEffortId_ = workEffortId_;
          if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
            to_bitField0_ |= 0x00000002;
          }
          result.roleTypeId_ = roleTypeId_;
          if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
            to_bitField0_ |= 0x00000004;
          }
          result.initialDate_ = initialDate_;
          if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
            to_bitField0_ |= 0x00000008;
          }
          result.fromDate_ = fromDate_;
          if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
            to_bitField0_ |= 0x00000010;
          }
          result.workEffortName_ = workEffortName_;
          if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
            to_bitField0_ |= 0x00000020;
          }
          result.estimatedStartDate_ = estimatedStartDate_;
          if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
            to_bitField0_ |= 0x00000040;
          }
          result.sourceReferenceId_ = sourceReferenceId_;
          if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
            to_bitField0_ |= 0x00000080;
          }
          result.formSn_ = formSn_;
          if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
            to_bitField0_ |= 0x00000100;
          }
          result.currentStatusId_ = currentStatusId_;
          if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
            to_bitField0_ |= 0x00000200;
          }
          result.initializer_ = initializer_;
          // In list mode, a builder-owned list is wrapped as unmodifiable and bit 0x400 is cleared
          // before the message gets it. A later add on this builder then copies into a new
          // ArrayList instead of changing the built message's list.
          if (attachsBuilder_ == null) {
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
              attachs_ = java.util.Collections.unmodifiableList(attachs_);
              bitField0_ = (bitField0_ & ~0x00000400);
            }
            result.attachs_ = attachs_;
          } else {
            // In field-builder mode, the RepeatedFieldBuilder produces the list, building any
            // nested attachment builders at this point.
            result.attachs_ = attachsBuilder_.build();
          }
          // Assigned after all the copies, so the message's has bits match exactly the optional
          // fields that were set on this builder.
          result.bitField0_ = to_bitField0_;
          // Marks the builder as built, so that a later change notifies the parent again through
          // onChanged.
          onBuilt();
          return result;
        }
        
        /**
         * Dispatches to the typed merge when other is a Msg_LRorum. Any other message type goes to
         * the library's descriptor-based merge.
         */
        public Builder mergeFrom(com.google.protobuf.Message other) {
          if (other instanceof com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum) {
            return mergeFrom((com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum)other);
          } else {
            super.mergeFrom(other);
            return this;
          }
        }
        
        /**
         * Overwrites each optional field that other has set, leaves the others alone, and appends
         * other's attachments after this builder's own. For example, merging an other with only
         * fromDate 5 into a builder with fromDate 2 and workEffortId "x" leaves workEffortId "x"
         * and fromDate 5.
         */
        public Builder mergeFrom(com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum other) {
          // The default instance has no field set and no attachments, so merging it would change
          // nothing and is skipped by an identity check.
          if (other == com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum.getDefaultInstance()) return this;
          if (other.hasWorkEffortId()) {
            // The other message's getter decodes its stored bytes, so this builder receives a
            // String. Invalid UTF-8 in other arrives with replacement characters.
            setWorkEffortId(other.getWorkEffortId());
          }
          if (other.hasRoleTypeId()) {
            setRoleTypeId(other.getRoleTypeId());
          }
          if (other.hasInitialDate()) {
            setInitialDate(other.getInitialDate());
          }
          if (other.hasFromDate()) {
            setFromDate(other.getFromDate());
          }
          if (other.hasWorkEffortName()) {
            setWorkEffortName(other.getWorkEffortName());
          }
          if (other.hasEstimatedStartDate()) {
            setEstimatedStartDate(other.getEstimatedStartDate());
          }
          if (other.hasSourceReferenceId()) {
            setSourceReferenceId(other.getSourceReferenceId());
          }
          if (other.hasFormSn()) {
            setFormSn(other.getFormSn());
          }
          if (other.hasCurrentStatusId()) {
            setCurrentStatusId(other.getCurrentStatusId());
          }
          if (other.hasInitializer()) {
            setInitializer(other.getInitializer());
          }
          if (attachsBuilder_ == null) {
            // Other's list is shared by reference, not copied, when this builder has none. Bit
            // 0x400 is then cleared so that any later edit copies the list first through
            // ensureAttachsIsMutable.
            if (!other.attachs_.isEmpty()) {
              if (attachs_.isEmpty()) {
                attachs_ = other.attachs_;
                bitField0_ = (bitField0_ & ~0x00000400);
              } else {
                // Otherwise the list is made private before appending. For example, two
                // attachments here plus three from other give five, in that order.
                ensureAttachsIsMutable();
                attachs_.addAll(other.attachs_);
              }
              onChanged();
            }
          } else {
            if (!other.attachs_.isEmpty()) {
              // An empty field builder is disposed and replaced by other's shared list. A new
              // field builder is created only when alwaysUseFieldBuilders requires one, otherwise
              // the builder stays in list mode.
              if (attachsBuilder_.isEmpty()) {
                attachsBuilder_.dispose();
                attachsBuilder_ = null;
                attachs_ = other.attachs_;
                bitField0_ = (bitField0_ & ~0x00000400);
                attachsBuilder_ = 
                  com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum.alwaysUseFieldBuilders ?
                     getAttachsFieldBuilder() : null;
              } else {
                attachsBuilder_.addAllMessages(other.attachs_);
              }
            }
          }
          // Unknown fields from other are merged into this builder's set, so they reach the next
          // build.
          this.mergeUnknownFields(other.getUnknownFields());
          return this;
        }
        
        /**
         * No field of this type is checked, so this returns true for any content.
         */
        public final boolean isInitialized() {
          return true;
        }
        
        /**
         * Reads tags until the input ends and sets the matching field and its has bit for each
         * one. Unknown tags are collected into a copy of the current unknown fields, which is
         * written back on both exit paths. A repeated optional field overwrites its earlier value,
         * so the last occurrence wins, while each attachment occurrence is appended.
         */
        public Builder mergeFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
          com.google.protobuf.UnknownFieldSet.Builder unknownFields =
            com.google.protobuf.UnknownFieldSet.newBuilder(
              this.getUnknownFields());
          while (true) {
            // A tag packs the field number and wire type as (number << 3) | type. The case labels
            // below are field numbers 1 to 11 shifted left by three, plus 0 for varints or 2 for
            // length-delimited data.
            int tag = input.readTag();
            switch (tag) {
              // readTag returns 0 at the end of the input, which ends the merge normally.
              case 0:
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              default: {
                // parseUnknownField stores the field and returns true, or returns false on an
                // end-group tag, which ends this message when it is read as a group.
                if (!parseUnknownField(input, unknownFields,
                                       extensionRegistry, tag)) {
                  this.setUnknownFields(unknownFields.build());
                  onChanged();
                  return this;
                }
                break;
              }
              // 10 = (1 << 3) | 2, so this is workEffortId as length-delimited bytes. The bytes
              // are stored undecoded, so no UTF-8 check happens while parsing.
              case 10: {
                bitField0_ |= 0x00000001;
                workEffortId_ = input.readBytes();
                break;
              }
              case 18: {
                bitField0_ |= 0x00000002;
                roleTypeId_ = input.readBytes();
                break;
              }
              // 24 = (3 << 3) | 0, so this is initialDate as a varint.
              case 24: {
                bitField0_ |= 0x00000004;
                initialDate_ = input.readInt64();
                break;
              }
              // 32 = (4 << 3) | 0, so this is fromDate as a varint.
              case 32: {
                bitField0_ |= 0x00000008;
                fromDate_ = input.readInt64();
                break;
              }
              // 42 = (5 << 3) | 2, so this is workEffortName as bytes.
              case 42: {
                bitField0_ |= 0x00000010;
                workEffortName_ = input.readBytes();
                break;
              }
              // 48 = (6 << 3) | 0, so this is estimatedStartDate as a varint.
              case 48: {
                bitField0_ |= 0x00000020;
                estimatedStartDate_ = input.readInt64();
                break;
              }
              // 58 = (7 << 3) | 2, so this is sourceReferenceId as bytes.
              case 58: {
                bitField0_ |= 0x00000040;
                sourceReferenceId_ = input.readBytes();
                break;
              }
              // 66 = (8 << 3) | 2, so this is formSn as bytes.
              case 66: {
                bitField0_ |= 0x00000080;
                formSn_ = input.readBytes();
                break;
              }
              // 74 = (9 << 3) | 2, so this is currentStatusId as bytes.
              case 74: {
                bitField0_ |= 0x00000100;
                currentStatusId_ = input.readBytes();
                break;
              }
              // 82 = (10 << 3) | 2, so this is initializer as bytes.
              case 82: {
                bitField0_ |= 0x00000200;
                initializer_ = input.readBytes();
                break;
              }
              // 90 = (11 << 3) | 2, so this is one attachment. A new sub-builder is filled from
              // the length-limited bytes and built with buildPartial, so the attachment is not
              // checked for completeness before it is appended.
              case 90: {
                com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File.Builder subBuilder = com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File.newBuilder();
                input.readMessage(subBuilder, extensionRegistry);
                addAttachs(subBuilder.buildPartial());
                break;
              }
            }
          }
        }
        
        /**
         * Bits 0x1 to 0x200 mirror the message's presence bits. Bit 0x400 exists only here and
         * means attachs_ is an ArrayList this builder may edit in place.
         */
        private int bitField0_;
        
        // optional string workEffortId = 1;
        private java.lang.Object workEffortId_ = "";
        public boolean hasWorkEffortId() {
          return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * Unlike the message getter, this caches the decoded String even for invalid UTF-8. A
         * value stored as raw bytes is therefore replaced by its decoded form, and later builds
         * re-encode that form.
         */
        public String getWorkEffortId() {
          java.lang.Object ref = workEffortId_;
          if (!(ref instanceof String)) {
            String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
            workEffortId_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * Rejects null with NullPointerException before touching any state, so a failed call
         * leaves the bit and the value unchanged.
         */
        public Builder setWorkEffortId(String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
          workEffortId_ = value;
          onChanged();
          return this;
        }
        /**
         * Restores the default instance's value, an empty string, and clears bit 0x1, so the next
         * build leaves the field out of its output.
         */
        public Builder clearWorkEffortId() {
          bitField0_ = (bitField0_ & ~0x00000001);
          workEffortId_ = getDefaultInstance().getWorkEffortId();
          onChanged();
          return this;
        }
        /**
         * Package-private setter that stores raw bytes with no null check and no UTF-8 validation.
         * getWorkEffortId decodes them on first read.
         */
        void setWorkEffortId(com.google.protobuf.ByteString value) {
          bitField0_ |= 0x00000001;
          workEffortId_ = value;
          onChanged();
        }
        
        // optional string roleTypeId = 2;
        private java.lang.Object roleTypeId_ = "";
        public boolean hasRoleTypeId() {
          return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        public String getRoleTypeId() {
          java.lang.Object ref = roleTypeId_;
          if (!(ref instanceof String)) {
            String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
            roleTypeId_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        public Builder setRoleTypeId(String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
          roleTypeId_ = value;
          onChanged();
          return this;
        }
        public Builder clearRoleTypeId() {
          bitField0_ = (bitField0_ & ~0x00000002);
          roleTypeId_ = getDefaultInstance().getRoleTypeId();
          onChanged();
          return this;
        }
        void setRoleTypeId(com.google.protobuf.ByteString value) {
          bitField0_ |= 0x00000002;
          roleTypeId_ = value;
          onChanged();
        }
        
        // optional int64 initialDate = 3;
        private long initialDate_ ;
        public boolean hasInitialDate() {
          return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        public long getInitialDate() {
          return initialDate_;
        }
        /**
         * Sets bit 0x4 even for 0, so an explicit zero is written on the wire, while an unset
         * field is not.
         */
        public Builder setInitialDate(long value) {
          bitField0_ |= 0x00000004;
          initialDate_ = value;
          onChanged();
          return this;
        }
        /**
         * Resets to the literal 0L rather than reading the default instance, which gives the same
         * value for this numeric field.
         */
        public Builder clearInitialDate() {
          bitField0_ = (bitField0_ & ~0x00000004);
          initialDate_ = 0L;
          onChanged();
          return this;
        }
        
        // optional int64 fromDate = 4;
        private long fromDate_ ;
        public boolean hasFromDate() {
          return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        public long getFromDate() {
          return fromDate_;
        }
        public Builder setFromDate(long value) {
          bitField0_ |= 0x00000008;
          fromDate_ = value;
          onChanged();
          return this;
        }
        public Builder clearFromDate() {
          bitField0_ = (bitField0_ & ~0x00000008);
          fromDate_ = 0L;
          onChanged();
          return this;
        }
        
        // optional string workEffortName = 5;
        private java.lang.Object workEffortName_ = "";
        public boolean hasWorkEffortName() {
          return ((bitField0_ & 0x00000010) == 0x00000010);
        }
        public String getWorkEffortName() {
          java.lang.Object ref = workEffortName_;
          if (!(ref instanceof String)) {
            String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
            workEffortName_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        public Builder setWorkEffortName(String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
          workEffortName_ = value;
          onChanged();
          return this;
        }
        public Builder clearWorkEffortName() {
          bitField0_ = (bitField0_ & ~0x00000010);
          workEffortName_ = getDefaultInstance().getWorkEffortName();
          onChanged();
          return this;
        }
        void setWorkEffortName(com.google.protobuf.ByteString value) {
          bitField0_ |= 0x00000010;
          workEffortName_ = value;
          onChanged();
        }
        
        // optional int64 estimatedStartDate = 6;
        private long estimatedStartDate_ ;
        public boolean hasEstimatedStartDate() {
          return ((bitField0_ & 0x00000020) == 0x00000020);
        }
        public long getEstimatedStartDate() {
          return estimatedStartDate_;
        }
        public Builder setEstimatedStartDate(long value) {
          bitField0_ |= 0x00000020;
          estimatedStartDate_ = value;
          onChanged();
          return this;
        }
        public Builder clearEstimatedStartDate() {
          bitField0_ = (bitField0_ & ~0x00000020);
          estimatedStartDate_ = 0L;
          onChanged();
          return this;
        }
        
        // optional string sourceReferenceId = 7;
        private java.lang.Object sourceReferenceId_ = "";
        public boolean hasSourceReferenceId() {
          return ((bitField0_ & 0x00000040) == 0x00000040);
        }
        public String getSourceReferenceId() {
          java.lang.Object ref = sourceReferenceId_;
          if (!(ref instanceof String)) {
            String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
            sourceReferenceId_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        public Builder setSourceReferenceId(String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
          sourceReferenceId_ = value;
          onChanged();
          return this;
        }
        public Builder clearSourceReferenceId() {
          bitField0_ = (bitField0_ & ~0x00000040);
          sourceReferenceId_ = getDefaultInstance().getSourceReferenceId();
          onChanged();
          return this;
        }
        void setSourceReferenceId(com.google.protobuf.ByteString value) {
          bitField0_ |= 0x00000040;
          sourceReferenceId_ = value;
          onChanged();
        }
        
        // optional string formSn = 8;
        private java.lang.Object formSn_ = "";
        public boolean hasFormSn() {
          return ((bitField0_ & 0x00000080) == 0x00000080);
        }
        public String getFormSn() {
          java.lang.Object ref = formSn_;
          if (!(ref instanceof String)) {
            String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
            formSn_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        public Builder setFormSn(String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000080;
          formSn_ = value;
          onChanged();
          return this;
        }
        public Builder clearFormSn() {
          bitField0_ = (bitField0_ & ~0x00000080);
          formSn_ = getDefaultInstance().getFormSn();
          onChanged();
          return this;
        }
        void setFormSn(com.google.protobuf.ByteString value) {
          bitField0_ |= 0x00000080;
          formSn_ = value;
          onChanged();
        }
        
        // optional string currentStatusId = 9;
        private java.lang.Object currentStatusId_ = "";
        public boolean hasCurrentStatusId() {
          return ((bitField0_ & 0x00000100) == 0x00000100);
        }
        public String getCurrentStatusId() {
          java.lang.Object ref = currentStatusId_;
          if (!(ref instanceof String)) {
            String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
            currentStatusId_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        public Builder setCurrentStatusId(String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000100;
          currentStatusId_ = value;
          onChanged();
          return this;
        }
        public Builder clearCurrentStatusId() {
          bitField0_ = (bitField0_ & ~0x00000100);
          currentStatusId_ = getDefaultInstance().getCurrentStatusId();
          onChanged();
          return this;
        }
        void setCurrentStatusId(com.google.protobuf.ByteString value) {
          bitField0_ |= 0x00000100;
          currentStatusId_ = value;
          onChanged();
        }
        
        // optional string initializer = 10;
        private java.lang.Object initializer_ = "";
        public boolean hasInitializer() {
          return ((bitField0_ & 0x00000200) == 0x00000200);
        }
        public String getInitializer() {
          java.lang.Object ref = initializer_;
          if (!(ref instanceof String)) {
            String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
            initializer_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        public Builder setInitializer(String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000200;
          initializer_ = value;
          onChanged();
          return this;
        }
        public Builder clearInitializer() {
          bitField0_ = (bitField0_ & ~0x00000200);
          initializer_ = getDefaultInstance().getInitializer();
          onChanged();
          return this;
        }
        void setInitializer(com.google.protobuf.ByteString value) {
          bitField0_ |= 0x00000200;
          initializer_ = value;
          onChanged();
        }
        
        // repeated .com.cytavio.mobile.proto.Msg_Files.Msg_File attachs = 11;
        private java.util.List<com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File> attachs_ =
          java.util.Collections.emptyList();
        /**
         * Copy-on-write guard. When bit 0x400 is clear, attachs_ may be the immutable empty list,
         * an unmodifiable wrapper or a list shared with another message, so it is copied into a
         * new ArrayList and the bit is set. Every in-place edit in list mode calls this first;
         * without it, add or set would throw or change a list another message holds.
         */
        private void ensureAttachsIsMutable() {
          if (!((bitField0_ & 0x00000400) == 0x00000400)) {
            attachs_ = new java.util.ArrayList<com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File>(attachs_);
            bitField0_ |= 0x00000400;
           }
        }
        
        /**
         * Null until getAttachsFieldBuilder creates it. Once set, attachs_ is null and every
         * attachment read and write goes through this object.
         */
        private com.google.protobuf.RepeatedFieldBuilder<
            com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File, com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File.Builder, com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_FileOrBuilder> attachsBuilder_;
        
        /**
         * In list mode, returns a read-only view of attachs_. Because it is a view, later edits
         * through this builder can show through it until the list is next copied.
         */
        public java.util.List<com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File> getAttachsList() {
          if (attachsBuilder_ == null) {
            return java.util.Collections.unmodifiableList(attachs_);
          } else {
            return attachsBuilder_.getMessageList();
          }
        }
        public int getAttachsCount() {
          if (attachsBuilder_ == null) {
            return attachs_.size();
          } else {
            return attachsBuilder_.getCount();
          }
        }
        public com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File getAttachs(int index) {
          if (attachsBuilder_ == null) {
            return attachs_.get(index);
          } else {
            return attachsBuilder_.getMessage(index);
          }
        }
        /**
         * Null is rejected here only in list mode. In field-builder mode the value goes straight
         * to setMessage.
         */
        public Builder setAttachs(
            int index, com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File value) {
          if (attachsBuilder_ == null) {
            if (value == null) {
              throw new NullPointerException();
            }
            ensureAttachsIsMutable();
            attachs_.set(index, value);
            onChanged();
          } else {
            attachsBuilder_.setMessage(index, value);
          }
          return this;
        }
        /**
         * builderForValue.build() runs at call time, so later edits to that builder do not reach
         * this list.
         */
        public Builder setAttachs(
            int index, com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File.Builder builderForValue) {
          if (attachsBuilder_ == null) {
            ensureAttachsIsMutable();
            attachs_.set(index, builderForValue.build());
            onChanged();
          } else {
            attachsBuilder_.setMessage(index, builderForValue.build());
          }
          return this;
        }
        /**
         * Appends to the end. The parse loop uses this overload for each field-11 entry.
         */
        public Builder addAttachs(com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File value) {
          if (attachsBuilder_ == null) {
            if (value == null) {
              throw new NullPointerException();
            }
            ensureAttachsIsMutable();
            attachs_.add(value);
            onChanged();
          } else {
            attachsBuilder_.addMessage(value);
          }
          return this;
        }
        /**
         * Inserts before index and shifts later entries. An index above the current count throws
         * IndexOutOfBoundsException.
         */
        public Builder addAttachs(
            int index, com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File value) {
          if (attachsBuilder_ == null) {
            if (value == null) {
              throw new NullPointerException();
            }
            ensureAttachsIsMutable();
            attachs_.add(index, value);
            onChanged();
          } else {
            attachsBuilder_.addMessage(index, value);
          }
          return this;
        }
        public Builder addAttachs(
            com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File.Builder builderForValue) {
          if (attachsBuilder_ == null) {
            ensureAttachsIsMutable();
            attachs_.add(builderForValue.build());
            onChanged();
          } else {
            attachsBuilder_.addMessage(builderForValue.build());
          }
          return this;
        }
        public Builder addAttachs(
            int index, com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File.Builder builderForValue) {
          if (attachsBuilder_ == null) {
            ensureAttachsIsMutable();
            attachs_.add(index, builderForValue.build());
            onChanged();
          } else {
            attachsBuilder_.addMessage(index, builderForValue.build());
          }
          return this;
        }
        /**
         * The library's addAll appends every element to the private list and rejects null elements
         * with NullPointerException.
         */
        public Builder addAllAttachs(
            java.lang.Iterable<? extends com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File> values) {
          if (attachsBuilder_ == null) {
            ensureAttachsIsMutable();
            super.addAll(values, attachs_);
            onChanged();
          } else {
            attachsBuilder_.addAllMessages(values);
          }
          return this;
        }
        /**
         * List mode drops back to the shared immutable empty list and clears bit 0x400, so the
         * next add copies before writing.
         */
        public Builder clearAttachs() {
          if (attachsBuilder_ == null) {
            attachs_ = java.util.Collections.emptyList();
            bitField0_ = (bitField0_ & ~0x00000400);
            onChanged();
          } else {
            attachsBuilder_.clear();
          }
          return this;
        }
        /**
         * The list is made private before removal, so a list shared with a built message is not
         * shortened.
         */
        public Builder removeAttachs(int index) {
          if (attachsBuilder_ == null) {
            ensureAttachsIsMutable();
            attachs_.remove(index);
            onChanged();
          } else {
            attachsBuilder_.remove(index);
          }
          return this;
        }
        /**
         * Switches this builder to field-builder mode for good. The nested builder it returns
         * feeds its edits into the next build.
         */
        public com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File.Builder getAttachsBuilder(
            int index) {
          return getAttachsFieldBuilder().getBuilder(index);
        }
        public com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_FileOrBuilder getAttachsOrBuilder(
            int index) {
          // Returns the stored message in list mode, or the live nested builder or message in
          // field-builder mode.
          if (attachsBuilder_ == null) {
            return attachs_.get(index);  } else {
            return attachsBuilder_.getMessageOrBuilder(index);
          }
        }
        public java.util.List<? extends com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_FileOrBuilder> 
             getAttachsOrBuilderList() {
          if (attachsBuilder_ != null) {
            return attachsBuilder_.getMessageOrBuilderList();
          } else {
            return java.util.Collections.unmodifiableList(attachs_);
          }
        }
        /**
         * Appends a new, empty attachment and returns its builder. The entry is in the list even
         * if the returned builder is never edited.
         */
        public com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File.Builder addAttachsBuilder() {
          return getAttachsFieldBuilder().addBuilder(
              com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File.getDefaultInstance());
        }
        public com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File.Builder addAttachsBuilder(
            int index) {
          return getAttachsFieldBuilder().addBuilder(
              index, com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File.getDefaultInstance());
        }
        public java.util.List<com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File.Builder> 
             getAttachsBuilderList() {
          return getAttachsFieldBuilder().getBuilderList();
        }
        /**
         * Moves the current list into a new RepeatedFieldBuilder, passing whether the list is
         * already private (bit 0x400), this builder as parent and its clean state. From then on
         * the list lives only in the field builder.
         */
        private com.google.protobuf.RepeatedFieldBuilder<
            com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File, com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File.Builder, com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_FileOrBuilder> 
            getAttachsFieldBuilder() {
          if (attachsBuilder_ == null) {
            attachsBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
                com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File, com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File.Builder, com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_FileOrBuilder>(
                    attachs_,
                    ((bitField0_ & 0x00000400) == 0x00000400),
                    getParentForChildren(),
                    isClean());
            // Cleared so that no code path reads the list once the field builder owns it. Any
            // access to attachs_ after this point would hit null.
            attachs_ = null;
          }
          return attachsBuilder_;
        }
      }
      
      static {
        // Creates the shared default message through the no-init constructor, then fills in the
        // defaults. This runs once, when Msg_LRorum is first initialized.
        defaultInstance = new Msg_LRorum(true);
        defaultInstance.initFields();
      }
    }
    
    /**
     * Read-only view implemented by both Msg_LRorum and its Builder. Code that only reads fields
     * can accept either one without building first.
     */
    public interface Msg_LRorumOrBuilder
        extends com.google.protobuf.MessageOrBuilder {
      
      // optional string workEffortId = 1;
      boolean hasWorkEffortId();
      String getWorkEffortId();
      
      // optional string roleTypeId = 2;
      boolean hasRoleTypeId();
      String getRoleTypeId();
      
      // optional int64 initialDate = 3;
      boolean hasInitialDate();
      long getInitialDate();
      
      // optional int64 fromDate = 4;
      boolean hasFromDate();
      long getFromDate();
      
      // optional string workEffortName = 5;
      boolean hasWorkEffortName();
      String getWorkEffortName();
      
      // optional int64 estimatedStartDate = 6;
      boolean hasEstimatedStartDate();
      long getEstimatedStartDate();
      
      // optional string sourceReferenceId = 7;
      boolean hasSourceReferenceId();
      String getSourceReferenceId();
      
      // optional string formSn = 8;
      boolean hasFormSn();
      String getFormSn();
      
      // optional string currentStatusId = 9;
      boolean hasCurrentStatusId();
      String getCurrentStatusId();
      
      // optional string initializer = 10;
      boolean hasInitializer();
      String getInitializer();
      
      // repeated .com.cytavio.mobile.proto.Msg_Files.Msg_File attachs = 11;
      java.util.List<com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File> 
          getAttachsList();
      com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_File getAttachs(int index);
      int getAttachsCount();
      java.util.List<? extends com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_FileOrBuilder> 
          getAttachsOrBuilderList();
      com.cytavio.mobile.proto.PB_Files.Msg_Files.Msg_FileOrBuilder getAttachsOrBuilder(
          int index);
    }
    
    /**
     * The message uses only bit 0x1, for ns. The rorum list has no presence bit.
     */
    private int bitField0_;
    // optional string ns = 3;
    public static final int NS_FIELD_NUMBER = 3;
    /**
     * Field 3, held as a String or raw bytes and converted on demand like the string fields of
     * Msg_LRorum.
     */
    private java.lang.Object ns_;
    public boolean hasNs() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Bytes that are valid UTF-8 are replaced by the decoded String. The next call then returns
     * that same String object without decoding again.
     */
    public String getNs() {
      java.lang.Object ref = ns_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          ns_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes once and caches the bytes for the size and write passes that follow.
     */
    private com.google.protobuf.ByteString getNsBytes() {
      java.lang.Object ref = ns_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        ns_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // repeated .com.cytavio.mobile.proto.Msg_Rorums.Msg_LRorum rorum = 6;
    public static final int RORUM_FIELD_NUMBER = 6;
    /**
     * Entries in the order they were added or parsed. The getters return this list directly,
     * without copying.
     */
    private java.util.List<com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum> rorum_;
    public java.util.List<com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum> getRorumList() {
      return rorum_;
    }
    public java.util.List<? extends com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorumOrBuilder> 
        getRorumOrBuilderList() {
      return rorum_;
    }
    public int getRorumCount() {
      return rorum_.size();
    }
    public com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum getRorum(int index) {
      return rorum_.get(index);
    }
    public com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorumOrBuilder getRorumOrBuilder(
        int index) {
      return rorum_.get(index);
    }
    
    /**
     * Called only from the static block, for the default instance: an empty ns and the immutable
     * empty list.
     */
    private void initFields() {
      ns_ = "";
      rorum_ = java.util.Collections.emptyList();
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Nothing is checked, so the memo becomes 1 on the first call and the method returns true
     * every time.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Writes ns as field 3 when bit 0x1 is set, then each entry as field 6, then the unknown
     * fields.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(3, getNsBytes());
      }
      // Each Msg_LRorum entry is written with its own length prefix, which was memoized by the
      // getSerializedSize call above.
      for (int i = 0; i < rorum_.size(); i++) {
        output.writeMessage(6, rorum_.get(i));
      }
      getUnknownFields().writeTo(output);
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * Sums and caches the encoded size. For example, with ns "a" and one empty entry: ns takes 3
     * bytes (tag, length, one data byte) and the entry takes 2 (tag and a zero length), so the
     * result is 5.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(3, getNsBytes());
      }
      for (int i = 0; i < rorum_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(6, rorum_.get(i));
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    @Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * Same parse path as Msg_LRorum: a new builder merges the bytes and buildParsed freezes the
     * result.
     */
    public static com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Returns null when the stream ends before a length prefix, and otherwise reads exactly the
     * prefixed number of bytes as one message.
     */
    public static com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    /**
     * Each call returns a new, empty builder.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies the prototype's set ns, its entry list and its unknown fields into a new builder.
     */
    public static Builder newBuilder(com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart of Msg_Rorums, with the same scheme as Msg_LRorum.Builder. Bit 0x1
     * tracks ns, and builder-only bit 0x2 means rorum_ is a privately owned ArrayList. Entries
     * live in rorum_ or, after getRorumFieldBuilder, in rorumBuilder_.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements com.cytavio.mobile.proto.PB_Rorums.Msg_RorumsOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return com.cytavio.mobile.proto.PB_Rorums.internal_static_com_cytavio_mobile_proto_Msg_Rorums_descriptor;
      }
      
      protected FieldAccessorTable internalGetFieldAccessorTable() {
        return com.cytavio.mobile.proto.PB_Rorums.internal_static_com_cytavio_mobile_proto_Msg_Rorums_fieldAccessorTable;
      }
      
      // Construct using com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When alwaysUseFieldBuilders is set, this creates the entry field builder as soon as the
       * builder exists.
       */
      private void maybeForceBuilderInitialization() {
        if (com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.alwaysUseFieldBuilders) {
          getRorumFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Clears ns and its bit, resets the unknown fields through super.clear(), and empties the
       * entries. The field builder is kept and emptied if one exists.
       */
      public Builder clear() {
        super.clear();
        ns_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        if (rorumBuilder_ == null) {
          rorum_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000002);
        } else {
          rorumBuilder_.clear();
        }
        return this;
      }
      
      /**
       * Copies through buildPartial into a fresh builder. As a side effect, this builder's entry
       * list is frozen and bit 0x2 is cleared.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.getDescriptor();
      }
      
      public com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums getDefaultInstanceForType() {
        return com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.getDefaultInstance();
      }
      
      /**
       * isInitialized is true for every Msg_Rorums, so build returns the buildPartial result.
       */
      public com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums build() {
        com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      private com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      /**
       * Only the ns bit is copied into the message's bitField0_. Bit 0x2 concerns the builder's
       * list and never reaches the message.
       */
      public com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums buildPartial() {
        com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums result = new com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.ns_ = ns_;
        // A builder-owned list is wrapped as unmodifiable and marked as no longer private, so
        // later edits here copy it instead of changing the built message.
        if (rorumBuilder_ == null) {
          if (((bitField0_ & 0x00000002) == 0x00000002)) {
            rorum_ = java.util.Collections.unmodifiableList(rorum_);
            bitField0_ = (bitField0_ & ~0x00000002);
          }
          result.rorum_ = rorum_;
        } else {
          result.rorum_ = rorumBuilder_.build();
        }
        // Assigned after the field copies, so the message's has bit matches whether ns was set on
        // this builder.
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }
      
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums) {
          return mergeFrom((com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      /**
       * Overwrites ns only when other has it set, and appends other's entries after this builder's
       * own. Unknown fields from other are merged in at the end.
       */
      public Builder mergeFrom(com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums other) {
        if (other == com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.getDefaultInstance()) return this;
        if (other.hasNs()) {
          setNs(other.getNs());
        }
        // An empty list takes other's list by reference and clears bit 0x2. A non-empty list is
        // made private, then extended, so three entries here plus two from other give five.
        if (rorumBuilder_ == null) {
          if (!other.rorum_.isEmpty()) {
            if (rorum_.isEmpty()) {
              rorum_ = other.rorum_;
              bitField0_ = (bitField0_ & ~0x00000002);
            } else {
              ensureRorumIsMutable();
              rorum_.addAll(other.rorum_);
            }
            onChanged();
          }
        } else {
          if (!other.rorum_.isEmpty()) {
            // An empty field builder is disposed and replaced by other's shared list. It is
            // recreated only when alwaysUseFieldBuilders is set.
            if (rorumBuilder_.isEmpty()) {
              rorumBuilder_.dispose();
              rorumBuilder_ = null;
              rorum_ = other.rorum_;
              bitField0_ = (bitField0_ & ~0x00000002);
              rorumBuilder_ = 
                com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.alwaysUseFieldBuilders ?
                   getRorumFieldBuilder() : null;
            } else {
              rorumBuilder_.addAllMessages(other.rorum_);
            }
          }
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      public final boolean isInitialized() {
        return true;
      }
      
      /**
       * Reads tags until the input ends. ns is overwritten by each occurrence, so the last one
       * wins, while each entry is appended. Unknown tags go into a copy of the unknown-field set,
       * which is stored back on both exit paths.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          // Tag 0 marks the end of the input. A false result from parseUnknownField marks an
          // end-group tag. Both paths store the unknown fields and return.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              this.setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              }
              break;
            }
            // 26 = (3 << 3) | 2, so this is ns as undecoded, length-delimited bytes.
            case 26: {
              bitField0_ |= 0x00000001;
              ns_ = input.readBytes();
              break;
            }
            // 50 = (6 << 3) | 2, so this is one Msg_LRorum entry.
            case 50: {
              com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum.Builder subBuilder = com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              // Entries are built with buildPartial and appended in input order, so three entries
              // in the input become three list items, with no completeness check on each.
              addRorum(subBuilder.buildPartial());
              break;
            }
          }
        }
      }
      
      /**
       * Bit 0x1 tracks ns. Bit 0x2 exists only in the builder and marks rorum_ as a private
       * ArrayList.
       */
      private int bitField0_;
      
      // optional string ns = 3;
      private java.lang.Object ns_ = "";
      public boolean hasNs() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Caches the decoded String even for invalid UTF-8, so bytes stored here are replaced by
       * their decoded form.
       */
      public String getNs() {
        java.lang.Object ref = ns_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          ns_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Rejects null before changing anything, then sets bit 0x1 and notifies any parent through
       * onChanged.
       */
      public Builder setNs(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        ns_ = value;
        onChanged();
        return this;
      }
      /**
       * Restores the default empty string from the default instance and clears bit 0x1, so ns is
       * left out of the next build.
       */
      public Builder clearNs() {
        bitField0_ = (bitField0_ & ~0x00000001);
        ns_ = getDefaultInstance().getNs();
        onChanged();
        return this;
      }
      /**
       * Package-private setter that stores raw bytes with no null check or UTF-8 validation.
       */
      void setNs(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000001;
        ns_ = value;
        onChanged();
      }
      
      // repeated .com.cytavio.mobile.proto.Msg_Rorums.Msg_LRorum rorum = 6;
      private java.util.List<com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum> rorum_ =
        java.util.Collections.emptyList();
      /**
       * Copies rorum_ into a new ArrayList and sets bit 0x2 when the list may be immutable or
       * shared. Every in-place edit in list mode calls this first.
       */
      private void ensureRorumIsMutable() {
        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
          rorum_ = new java.util.ArrayList<com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum>(rorum_);
          bitField0_ |= 0x00000002;
         }
      }
      
      /**
       * Null until getRorumFieldBuilder creates it. After that, rorum_ is null and every entry
       * access goes through this object.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum, com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum.Builder, com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorumOrBuilder> rorumBuilder_;
      
      /**
       * A read-only view of the live list in list mode, so later edits through this builder can
       * show through it.
       */
      public java.util.List<com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum> getRorumList() {
        if (rorumBuilder_ == null) {
          return java.util.Collections.unmodifiableList(rorum_);
        } else {
          return rorumBuilder_.getMessageList();
        }
      }
      public int getRorumCount() {
        if (rorumBuilder_ == null) {
          return rorum_.size();
        } else {
          return rorumBuilder_.getCount();
        }
      }
      public com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum getRorum(int index) {
        if (rorumBuilder_ == null) {
          return rorum_.get(index);
        } else {
          return rorumBuilder_.getMessage(index);
        }
      }
      /**
       * Null is checked here only in list mode. In field-builder mode the value goes straight to
       * setMessage.
       */
      public Builder setRorum(
          int index, com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum value) {
        if (rorumBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureRorumIsMutable();
          rorum_.set(index, value);
          onChanged();
        } else {
          rorumBuilder_.setMessage(index, value);
        }
        return this;
      }
      public Builder setRorum(
          int index, com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum.Builder builderForValue) {
        if (rorumBuilder_ == null) {
          ensureRorumIsMutable();
          rorum_.set(index, builderForValue.build());
          onChanged();
        } else {
          rorumBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * Appends one built entry. The parse loop uses this overload for each field-6 entry.
       */
      public Builder addRorum(com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum value) {
        if (rorumBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureRorumIsMutable();
          rorum_.add(value);
          onChanged();
        } else {
          rorumBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addRorum(
          int index, com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum value) {
        if (rorumBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureRorumIsMutable();
          rorum_.add(index, value);
          onChanged();
        } else {
          rorumBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addRorum(
          com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum.Builder builderForValue) {
        if (rorumBuilder_ == null) {
          ensureRorumIsMutable();
          rorum_.add(builderForValue.build());
          onChanged();
        } else {
          rorumBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addRorum(
          int index, com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum.Builder builderForValue) {
        if (rorumBuilder_ == null) {
          ensureRorumIsMutable();
          rorum_.add(index, builderForValue.build());
          onChanged();
        } else {
          rorumBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * The library's addAll appends each element to the private list and rejects null elements.
       */
      public Builder addAllRorum(
          java.lang.Iterable<? extends com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum> values) {
        if (rorumBuilder_ == null) {
          ensureRorumIsMutable();
          super.addAll(values, rorum_);
          onChanged();
        } else {
          rorumBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * List mode returns to the immutable empty list and clears bit 0x2, so the next add copies
       * first.
       */
      public Builder clearRorum() {
        if (rorumBuilder_ == null) {
          rorum_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000002);
          onChanged();
        } else {
          rorumBuilder_.clear();
        }
        return this;
      }
      /**
       * The list is made private before removal, so a list shared with a built message keeps its
       * entries.
       */
      public Builder removeRorum(int index) {
        if (rorumBuilder_ == null) {
          ensureRorumIsMutable();
          rorum_.remove(index);
          onChanged();
        } else {
          rorumBuilder_.remove(index);
        }
        return this;
      }
      /**
       * Switches this builder to field-builder mode for good and returns the nested builder at
       * index. Edits to that builder appear in the next build.
       */
      public com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum.Builder getRorumBuilder(
          int index) {
        return getRorumFieldBuilder().getBuilder(index);
      }
      public com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorumOrBuilder getRorumOrBuilder(
          int index) {
        if (rorumBuilder_ == null) {
          return rorum_.get(index);  } else {
          return rorumBuilder_.getMessageOrBuilder(index);
        }
      }
      public java.util.List<? extends com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorumOrBuilder> 
           getRorumOrBuilderList() {
        if (rorumBuilder_ != null) {
          return rorumBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(rorum_);
        }
      }
      /**
       * Appends an empty entry and returns its builder. The entry stays in the list even if the
       * builder is never edited.
       */
      public com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum.Builder addRorumBuilder() {
        return getRorumFieldBuilder().addBuilder(
            com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum.getDefaultInstance());
      }
      public com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum.Builder addRorumBuilder(
          int index) {
        return getRorumFieldBuilder().addBuilder(
            index, com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum.getDefaultInstance());
      }
      public java.util.List<com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum.Builder> 
           getRorumBuilderList() {
        return getRorumFieldBuilder().getBuilderList();
      }
      /**
       * Moves the current entries into a new RepeatedFieldBuilder, passing whether the list is
       * already private (bit 0x2), the parent for children and the clean state.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum, com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum.Builder, com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorumOrBuilder> 
          getRorumFieldBuilder() {
        if (rorumBuilder_ == null) {
          rorumBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
              com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum, com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum.Builder, com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorumOrBuilder>(
                  rorum_,
                  ((bitField0_ & 0x00000002) == 0x00000002),
                  getParentForChildren(),
                  isClean());
          // From here on, the entries exist only inside rorumBuilder_, and every entry method
          // takes its non-null branch.
          rorum_ = null;
        }
        return rorumBuilder_;
      }
    }
    
    static {
      // Creates the shared default Msg_Rorums and fills in its defaults once, when the class is
      // first initialized.
      defaultInstance = new Msg_Rorums(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Read-only view implemented by both Msg_Rorums and its Builder, so reading code can take either
   * without building.
   */
  public interface Msg_RorumsOrBuilder
      extends com.google.protobuf.MessageOrBuilder {
    
    // optional string ns = 3;
    boolean hasNs();
    String getNs();
    
    // repeated .com.cytavio.mobile.proto.Msg_Rorums.Msg_LRorum rorum = 6;
    java.util.List<com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum> 
        getRorumList();
    com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum getRorum(int index);
    int getRorumCount();
    java.util.List<? extends com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorumOrBuilder> 
        getRorumOrBuilderList();
    com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorumOrBuilder getRorumOrBuilder(
        int index);
  }
  
  /**
   * Descriptor and accessor-table slots filled by the assigner in the static block below. The
   * message classes read them through their getDescriptor and internalGetFieldAccessorTable
   * methods.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_com_cytavio_mobile_proto_Msg_Rorums_descriptor;
  private static 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_cytavio_mobile_proto_Msg_Rorums_fieldAccessorTable;
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_com_cytavio_mobile_proto_Msg_Rorums_Msg_LRorum_descriptor;
  private static 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_cytavio_mobile_proto_Msg_Rorums_Msg_LRorum_fieldAccessorTable;
  
  /**
   * Returns the file descriptor assigned during this class's static initialization. The message
   * types and their nested types are looked up in it.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The encoded schema for this file, split across string pieces, which
    // internalBuildGeneratedFileFrom parses. The message order and field names it defines must
    // stay in step with the index lookups and accessor-name arrays below.
    java.lang.String[] descriptorData = {
      "\n\014Rorums.proto\022\025com.zsoa.mobile.proto\032\013fi" +
      "les.proto\"\376\002\n\nMsg_Rorums\022\n\n\002ns\030\003 \001(\t\022;\n\005" +
      "rorum\030\006 \003(\0132,.com.zsoa.mobile.proto.Msg_" +
      "Rorums.Msg_LRorum\032\246\002\n\nMsg_LRorum\022\024\n\014work" +
      "EffortId\030\001 \001(\t\022\022\n\nroleTypeId\030\002 \001(\t\022\023\n\013in" +
      "itialDate\030\003 \001(\003\022\020\n\010fromDate\030\004 \001(\003\022\026\n\016wor" +
      "kEffortName\030\005 \001(\t\022\032\n\022estimatedStartDate\030" +
      "\006 \001(\003\022\031\n\021sourceReferenceId\030\007 \001(\t\022\016\n\006form" +
      "Sn\030\010 \001(\t\022\027\n\017currentStatusId\030\t \001(\t\022\023\n\013ini" +
      "tializer\030\n \001(\t\022:\n\007attachs\030\013 \003(\0132).com.z" +
      "soa.mobile.proto.Msg_Files.Msg_FileB\013B\tP" +
      "B_Rorums"
    };
    // Called once the file descriptor has been built. It stores the root and derives each
    // message's descriptor and accessor table. Returning null means no extension registry needs
    // filling for this file.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          descriptor = root;
          // get(0) takes the first top-level message in the schema, which this code treats as
          // Msg_Rorums.
          internal_static_com_cytavio_mobile_proto_Msg_Rorums_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // The names "Ns" and "Rorum" are matched by reflection to the has, get and list
          // accessors of the message and builder classes, in descriptor field order. Renaming
          // those methods without updating this array breaks reflective access.
          internal_static_com_cytavio_mobile_proto_Msg_Rorums_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_com_cytavio_mobile_proto_Msg_Rorums_descriptor,
              new java.lang.String[] { "Ns", "Rorum", },
              com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.class,
              com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Builder.class);
          // get(0) takes the first type nested inside Msg_Rorums, which this code treats as
          // Msg_LRorum.
          internal_static_com_cytavio_mobile_proto_Msg_Rorums_Msg_LRorum_descriptor =
            internal_static_com_cytavio_mobile_proto_Msg_Rorums_descriptor.getNestedTypes().get(0);
          // Eleven names for fields 1 to 11, in field-number order. Each must match the accessor
          // names on Msg_LRorum and its Builder, for example "FormSn" pairing with hasFormSn and
          // getFormSn.
          internal_static_com_cytavio_mobile_proto_Msg_Rorums_Msg_LRorum_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_com_cytavio_mobile_proto_Msg_Rorums_Msg_LRorum_descriptor,
              new java.lang.String[] { "WorkEffortId", "RoleTypeId", "InitialDate", "FromDate", "WorkEffortName", "EstimatedStartDate", "SourceReferenceId", "FormSn", "CurrentStatusId", "Initializer", "Attachs", },
              com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum.class,
              com.cytavio.mobile.proto.PB_Rorums.Msg_Rorums.Msg_LRorum.Builder.class);
          return null;
        }
      };
    // PB_Files' descriptor is passed as a dependency so that the attachs field can resolve to
    // Msg_File. Calling PB_Files.getDescriptor() here also initializes PB_Files before this file's
    // descriptor is built.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.cytavio.mobile.proto.PB_Files.getDescriptor(),
        }, assigner);
  }
}
