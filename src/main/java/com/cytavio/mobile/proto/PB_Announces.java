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

public final class PB_Announces
{
  private static Descriptors.Descriptor internal_static_com_cytavio_mobile_proto_Msg_Announces_Msg_LAnnounce_descriptor;
  private static GeneratedMessage.FieldAccessorTable internal_static_com_cytavio_mobile_proto_Msg_Announces_Msg_LAnnounce_fieldAccessorTable;
  private static Descriptors.Descriptor internal_static_com_cytavio_mobile_proto_Msg_Announces_descriptor;
  private static GeneratedMessage.FieldAccessorTable internal_static_com_cytavio_mobile_proto_Msg_Announces_fieldAccessorTable;
  private static Descriptors.FileDescriptor descriptor;

  static
  {
    String[] descriptorData = { "\n\u000fannounces.proto\u0012\u0015com.zsoa.mobile.proto\"\u00dc\u0001\n\rMsg_Announces\u0012\n\n\u0002ns\u0018\u0003 \u0001(\t\u0012E\n\tannounces\u0018\u0006 \u0003(\u000b22.com.zsoa.mobile.proto.Msg_Announces.Msg_LAnnounce\u001ax\n\rMsg_LAnnounce\u0012\n\n\u0002id\u0018\u0001 \u0001(\t\u0012\r\n\u0005title\u0018\u0002 \u0001(\t\u0012\f\n\u0004user\u0018\u0003 \u0001(\t\u0012\f\n\u0004time\u0018\u0004 \u0001(\u0003\u0012\u000f\n\u0007content\u0018\u0005 \u0001(\t\u0012\u0010\n\bcomments\u0018\u0006 \u0001(\u0003\u0012\r\n\u0005users\u0018\u0007 \u0001(\tB\u000eB\fPB_Announces" };

    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner()
    {
      public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root)
      {
        PB_Announces.descriptor = root;
        PB_Announces.internal_static_com_cytavio_mobile_proto_Msg_Announces_descriptor = (Descriptors.Descriptor)PB_Announces.getDescriptor().getMessageTypes().get(0);
        PB_Announces.internal_static_com_cytavio_mobile_proto_Msg_Announces_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PB_Announces.internal_static_com_cytavio_mobile_proto_Msg_Announces_descriptor, new String[] { "Ns", "Announces" }, Msg_Announces.class, Msg_Announces.Builder.class);
        PB_Announces.internal_static_com_cytavio_mobile_proto_Msg_Announces_Msg_LAnnounce_descriptor = (Descriptors.Descriptor)PB_Announces.internal_static_com_cytavio_mobile_proto_Msg_Announces_descriptor.getNestedTypes().get(0);
        PB_Announces.internal_static_com_cytavio_mobile_proto_Msg_Announces_Msg_LAnnounce_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PB_Announces.internal_static_com_cytavio_mobile_proto_Msg_Announces_Msg_LAnnounce_descriptor, new String[] { "Id", "Title", "User", "Time", "Content", "Comments", "Users" }, Msg_Announces.Msg_LAnnounce.class, Msg_Announces.Msg_LAnnounce.Builder.class);
        return null;
      }
    };
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
  }

  private PB_Announces()
  {
  }

  public static void registerAllExtensions(ExtensionRegistry registry)
  {
  }

  public static Descriptors.FileDescriptor getDescriptor()
  {
    return descriptor;
  }

  public static final class Msg_Announces extends GeneratedMessage
    implements PB_Announces.Msg_AnnouncesOrBuilder
  {
    private static final Msg_Announces defaultInstance = new Msg_Announces(true);
    private static final long serialVersionUID = 0L;
    public static final int ANNOUNCES_FIELD_NUMBER = 6;
    private List<Msg_Announces.Msg_LAnnounce> announces_;
    private int bitField0_;
    public static final int NS_FIELD_NUMBER = 3;
    private Object ns_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    static
    {
      defaultInstance.initFields();
    }

    private Msg_Announces(Builder builder)
    {
      super(builder);
    }

    private Msg_Announces(boolean noInit)
    {
    }

    public static Msg_Announces getDefaultInstance()
    {
      return defaultInstance;
    }

    public Msg_Announces getDefaultInstanceForType()
    {
      return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor()
    {
      return PB_Announces.internal_static_com_cytavio_mobile_proto_Msg_Announces_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
    {
      return PB_Announces.internal_static_com_cytavio_mobile_proto_Msg_Announces_fieldAccessorTable;
    }

    public boolean hasNs()
    {
      return (this.bitField0_ & 0x1) == 1;
    }

    public String getNs()
    {
      Object ref = this.ns_;
      if ((ref instanceof String))
      {
        return (String)ref;
      }
      ByteString bs = (ByteString)ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs))
        this.ns_ = s;
      return s;
    }

    private ByteString getNsBytes()
    {
      Object ref = this.ns_;
      if ((ref instanceof String))
      {
        ByteString bs = ByteString.copyFromUtf8((String)ref);
        this.ns_ = bs;
        return bs;
      }
      return (ByteString)ref;
    }

    public List<Msg_Announces.Msg_LAnnounce> getAnnouncesList()
    {
      return this.announces_;
    }

    public List<? extends Msg_Announces.Msg_LAnnounceOrBuilder> getAnnouncesOrBuilderList()
    {
      return this.announces_;
    }

    public int getAnnouncesCount()
    {
      return this.announces_.size();
    }

    public Msg_Announces.Msg_LAnnounce getAnnounces(int index)
    {
      return (Msg_Announces.Msg_LAnnounce)this.announces_.get(index);
    }

    public Msg_Announces.Msg_LAnnounceOrBuilder getAnnouncesOrBuilder(int index)
    {
      return (Msg_Announces.Msg_LAnnounceOrBuilder)this.announces_.get(index);
    }

    private void initFields()
    {
      this.ns_ = "";
      this.announces_ = Collections.emptyList();
    }

    public final boolean isInitialized()
    {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1)
        return isInitialized == 1;
      this.memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      getSerializedSize();
      if ((this.bitField0_ & 0x1) == 1)
        output.writeBytes(3, getNsBytes());
      for (int i = 0; i < this.announces_.size(); i++)
      {
        output.writeMessage(6, this.announces_.get(i));
      }
      getUnknownFields().writeTo(output);
    }

    public int getSerializedSize()
    {
      int size = this.memoizedSerializedSize;
      if (size != -1)
        return size;
      size = 0;
      if ((this.bitField0_ & 0x1) == 1)
        size += CodedOutputStream.computeBytesSize(3, getNsBytes());
      for (int i = 0; i < this.announces_.size(); i++)
      {
        size += CodedOutputStream.computeMessageSize(6, this.announces_.get(i));
      }
      size += getUnknownFields().getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    public static Msg_Announces parseFrom(ByteString data)
      throws InvalidProtocolBufferException
    {
      return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
    }

    public static Msg_Announces parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static Msg_Announces parseFrom(byte[] data)
      throws InvalidProtocolBufferException
    {
      return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
    }

    public static Msg_Announces parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static Msg_Announces parseFrom(InputStream input)
      throws IOException
    {
      return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
    }

    public static Msg_Announces parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return ((Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static Msg_Announces parseDelimitedFrom(InputStream input)
      throws IOException
    {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input))
        return builder.buildParsed();
      return null;
    }

    public static Msg_Announces parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry))
        return builder.buildParsed();
      return null;
    }

    public static Msg_Announces parseFrom(CodedInputStream input)
      throws IOException
    {
      return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
    }

    public static Msg_Announces parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    public static Builder newBuilder(Msg_Announces prototype)
    {
      return newBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent)
    {
      Builder builder = new Builder(parent);
      return builder;
    }

    public static final class Builder extends GeneratedMessage.Builder<PB_Announces.Msg_Announces.Builder>
      implements PB_Announces.Msg_AnnouncesOrBuilder
    {
      private RepeatedFieldBuilder<PB_Announces.Msg_Announces.Msg_LAnnounce, PB_Announces.Msg_Announces.Msg_LAnnounce.Builder, PB_Announces.Msg_Announces.Msg_LAnnounceOrBuilder> announcesBuilder_;
      private List<PB_Announces.Msg_Announces.Msg_LAnnounce> announces_ = Collections.emptyList();
      private int bitField0_;
      private Object ns_ = "";

      public static final Descriptors.Descriptor getDescriptor()
      {
        return PB_Announces.internal_static_com_cytavio_mobile_proto_Msg_Announces_descriptor;
      }

      protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
      {
        return PB_Announces.internal_static_com_cytavio_mobile_proto_Msg_Announces_fieldAccessorTable;
      }

      private Builder()
      {
        maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessage.BuilderParent parent)
      {
        super(parent);
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization()
      {
        if (PB_Announces.Msg_Announces.alwaysUseFieldBuilders)
          getAnnouncesFieldBuilder();
      }

      private static Builder create()
      {
        return new Builder();
      }

      public Builder clear()
      {
        super.clear();
        this.ns_ = "";
        this.bitField0_ &= -2;
        if (this.announcesBuilder_ == null)
        {
          this.announces_ = Collections.emptyList();
          this.bitField0_ &= -3;
          return this;
        }
        this.announcesBuilder_.clear();
        return this;
      }

      public Builder clone()
      {
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor getDescriptorForType()
      {
        return PB_Announces.Msg_Announces.getDescriptor();
      }

      public PB_Announces.Msg_Announces getDefaultInstanceForType()
      {
        return PB_Announces.Msg_Announces.getDefaultInstance();
      }

      public PB_Announces.Msg_Announces build()
      {
        PB_Announces.Msg_Announces result = buildPartial();
        if (!result.isInitialized())
          throw newUninitializedMessageException(result);
        return result;
      }

      private PB_Announces.Msg_Announces buildParsed()
        throws InvalidProtocolBufferException
      {
        PB_Announces.Msg_Announces result = buildPartial();
        if (!result.isInitialized())
          throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
        return result;
      }

      public PB_Announces.Msg_Announces buildPartial()
      {
        PB_Announces.Msg_Announces result = new PB_Announces.Msg_Announces(this);
        int fromBitField0 = this.bitField0_;
        int toBitField0 = 0;
        if ((fromBitField0 & 0x1) == 1)
          toBitField0 |= 0x1;
        result.ns_ = this.ns_;
        if (this.announcesBuilder_ == null)
        {
          if ((this.bitField0_ & 0x2) == 2)
          {
            this.announces_ = Collections.unmodifiableList(this.announces_);
            this.bitField0_ &= -3;
          }
          result.announces_ = this.announces_;
        }
        else
        {
          result.announces_ = this.announcesBuilder_.build();
        }
        result.bitField0_ = toBitField0;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other)
      {
        if ((other instanceof PB_Announces.Msg_Announces))
          return mergeFrom((PB_Announces.Msg_Announces)other);
        super.mergeFrom(other);
        return this;
      }

      public Builder mergeFrom(PB_Announces.Msg_Announces other)
      {
        if (other == PB_Announces.Msg_Announces.getDefaultInstance())
          return this;
        if (other.hasNs())
          setNs(other.getNs());
        if (this.announcesBuilder_ == null)
        {
          if (!other.announces_.isEmpty())
          {
            if (this.announces_.isEmpty())
            {
              this.announces_ = other.announces_;
              this.bitField0_ &= -3;
            }
            else
            {
              ensureAnnouncesIsMutable();
              this.announces_.addAll(other.announces_);
            }
            onChanged();
          }
        }
        else if (!other.announces_.isEmpty())
        {
          if (this.announcesBuilder_.isEmpty())
          {
            this.announcesBuilder_.dispose();
            this.announcesBuilder_ = null;
            this.announces_ = other.announces_;
            this.bitField0_ &= -3;
            this.announcesBuilder_ = PB_Announces.Msg_Announces.alwaysUseFieldBuilders ? getAnnouncesFieldBuilder() : null;
          }
          else
          {
            this.announcesBuilder_.addAllMessages(other.announces_);
          }
        }
        mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      public final boolean isInitialized()
      {
        return true;
      }

      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
        while (true)
        {
          int tag = input.readTag();
          switch (tag)
          {
          case 0:
            setUnknownFields(unknownFields.build());
            onChanged();
            return this;
          case 26:
            this.bitField0_ |= 1;
            this.ns_ = input.readBytes();
            break;
          case 50:
          {
            PB_Announces.Msg_Announces.Msg_LAnnounce.Builder subBuilder = PB_Announces.Msg_Announces.Msg_LAnnounce.newBuilder();
            input.readMessage(subBuilder, extensionRegistry);
            addAnnounces(subBuilder.buildPartial());
            break;
          }
          default:
            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
            {
              setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            }
            break;
          }
        }
      }

      public boolean hasNs()
      {
        return (this.bitField0_ & 0x1) == 1;
      }

      public String getNs()
      {
        Object ref = this.ns_;
        if (!(ref instanceof String))
        {
          String s = ((ByteString)ref).toStringUtf8();
          this.ns_ = s;
          return s;
        }
        return (String)ref;
      }

      public Builder setNs(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ |= 1;
        this.ns_ = value;
        onChanged();
        return this;
      }

      public Builder clearNs()
      {
        this.bitField0_ &= -2;
        this.ns_ = PB_Announces.Msg_Announces.getDefaultInstance().getNs();
        onChanged();
        return this;
      }

      void setNs(ByteString value)
      {
        this.bitField0_ |= 1;
        this.ns_ = value;
        onChanged();
      }

      private void ensureAnnouncesIsMutable()
      {
        if ((this.bitField0_ & 0x2) != 2)
        {
          this.announces_ = new ArrayList<>(this.announces_);
          this.bitField0_ |= 2;
        }
      }

      public List<PB_Announces.Msg_Announces.Msg_LAnnounce> getAnnouncesList()
      {
        if (this.announcesBuilder_ == null)
          return Collections.unmodifiableList(this.announces_);
        return this.announcesBuilder_.getMessageList();
      }

      public int getAnnouncesCount()
      {
        if (this.announcesBuilder_ == null)
          return this.announces_.size();
        return this.announcesBuilder_.getCount();
      }

      public PB_Announces.Msg_Announces.Msg_LAnnounce getAnnounces(int index)
      {
        if (this.announcesBuilder_ == null)
          return (PB_Announces.Msg_Announces.Msg_LAnnounce)this.announces_.get(index);
        return (PB_Announces.Msg_Announces.Msg_LAnnounce)this.announcesBuilder_.getMessage(index);
      }

      public Builder setAnnounces(int index, PB_Announces.Msg_Announces.Msg_LAnnounce value)
      {
        if (this.announcesBuilder_ == null)
        {
          if (value == null)
            throw new NullPointerException();
          ensureAnnouncesIsMutable();
          this.announces_.set(index, value);
          onChanged();
          return this;
        }
        this.announcesBuilder_.setMessage(index, value);
        return this;
      }

      public Builder setAnnounces(int index, PB_Announces.Msg_Announces.Msg_LAnnounce.Builder builderForValue)
      {
        if (this.announcesBuilder_ == null)
        {
          ensureAnnouncesIsMutable();
          this.announces_.set(index, builderForValue.build());
          onChanged();
          return this;
        }
        this.announcesBuilder_.setMessage(index, builderForValue.build());
        return this;
      }

      public Builder addAnnounces(PB_Announces.Msg_Announces.Msg_LAnnounce value)
      {
        if (this.announcesBuilder_ == null)
        {
          if (value == null)
            throw new NullPointerException();
          ensureAnnouncesIsMutable();
          this.announces_.add(value);
          onChanged();
          return this;
        }
        this.announcesBuilder_.addMessage(value);
        return this;
      }

      public Builder addAnnounces(int index, PB_Announces.Msg_Announces.Msg_LAnnounce value)
      {
        if (this.announcesBuilder_ == null)
        {
          if (value == null)
            throw new NullPointerException();
          ensureAnnouncesIsMutable();
          this.announces_.add(index, value);
          onChanged();
          return this;
        }
        this.announcesBuilder_.addMessage(index, value);
        return this;
      }

      public Builder addAnnounces(PB_Announces.Msg_Announces.Msg_LAnnounce.Builder builderForValue)
      {
        if (this.announcesBuilder_ == null)
        {
          ensureAnnouncesIsMutable();
          this.announces_.add(builderForValue.build());
          onChanged();
          return this;
        }
        this.announcesBuilder_.addMessage(builderForValue.build());
        return this;
      }

      public Builder addAnnounces(int index, PB_Announces.Msg_Announces.Msg_LAnnounce.Builder builderForValue)
      {
        if (this.announcesBuilder_ == null)
        {
          ensureAnnouncesIsMutable();
          this.announces_.add(index, builderForValue.build());
          onChanged();
          return this;
        }
        this.announcesBuilder_.addMessage(index, builderForValue.build());
        return this;
      }

      public Builder addAllAnnounces(Iterable<? extends PB_Announces.Msg_Announces.Msg_LAnnounce> values)
      {
        if (this.announcesBuilder_ == null)
        {
          ensureAnnouncesIsMutable();
          GeneratedMessage.Builder.addAll(values, this.announces_);
          onChanged();
          return this;
        }
        this.announcesBuilder_.addAllMessages(values);
        return this;
      }

      public Builder clearAnnounces()
      {
        if (this.announcesBuilder_ == null)
        {
          this.announces_ = Collections.emptyList();
          this.bitField0_ &= -3;
          onChanged();
          return this;
        }
        this.announcesBuilder_.clear();
        return this;
      }

      public Builder removeAnnounces(int index)
      {
        if (this.announcesBuilder_ == null)
        {
          ensureAnnouncesIsMutable();
          this.announces_.remove(index);
          onChanged();
          return this;
        }
        this.announcesBuilder_.remove(index);
        return this;
      }

      public PB_Announces.Msg_Announces.Msg_LAnnounce.Builder getAnnouncesBuilder(int index)
      {
        return (PB_Announces.Msg_Announces.Msg_LAnnounce.Builder)getAnnouncesFieldBuilder().getBuilder(index);
      }

      public PB_Announces.Msg_Announces.Msg_LAnnounceOrBuilder getAnnouncesOrBuilder(int index)
      {
        if (this.announcesBuilder_ == null)
          return (PB_Announces.Msg_Announces.Msg_LAnnounceOrBuilder)this.announces_.get(index);
        return (PB_Announces.Msg_Announces.Msg_LAnnounceOrBuilder)this.announcesBuilder_.getMessageOrBuilder(index);
      }

      public List<? extends PB_Announces.Msg_Announces.Msg_LAnnounceOrBuilder> getAnnouncesOrBuilderList()
      {
        if (this.announcesBuilder_ != null)
          return this.announcesBuilder_.getMessageOrBuilderList();
        return Collections.unmodifiableList(this.announces_);
      }

      public PB_Announces.Msg_Announces.Msg_LAnnounce.Builder addAnnouncesBuilder()
      {
        return (PB_Announces.Msg_Announces.Msg_LAnnounce.Builder)getAnnouncesFieldBuilder().addBuilder(PB_Announces.Msg_Announces.Msg_LAnnounce.getDefaultInstance());
      }

      public PB_Announces.Msg_Announces.Msg_LAnnounce.Builder addAnnouncesBuilder(int index)
      {
        return (PB_Announces.Msg_Announces.Msg_LAnnounce.Builder)getAnnouncesFieldBuilder().addBuilder(index, PB_Announces.Msg_Announces.Msg_LAnnounce.getDefaultInstance());
      }

      public List<PB_Announces.Msg_Announces.Msg_LAnnounce.Builder> getAnnouncesBuilderList()
      {
        return getAnnouncesFieldBuilder().getBuilderList();
      }

      private RepeatedFieldBuilder<PB_Announces.Msg_Announces.Msg_LAnnounce, PB_Announces.Msg_Announces.Msg_LAnnounce.Builder, PB_Announces.Msg_Announces.Msg_LAnnounceOrBuilder> getAnnouncesFieldBuilder()
      {
        if (this.announcesBuilder_ == null)
        {
          this.announcesBuilder_ = new RepeatedFieldBuilder<>(this.announces_, (this.bitField0_ & 0x2) == 2, getParentForChildren(), isClean());
          this.announces_ = null;
        }
        return this.announcesBuilder_;
      }
    }

    public static final class Msg_LAnnounce extends GeneratedMessage
      implements PB_Announces.Msg_Announces.Msg_LAnnounceOrBuilder
    {
      public static final int COMMENTS_FIELD_NUMBER = 6;
      public static final int CONTENT_FIELD_NUMBER = 5;
      private static final Msg_LAnnounce defaultInstance = new Msg_LAnnounce(true);
      private static final long serialVersionUID = 0L;
      public static final int ID_FIELD_NUMBER = 1;
      public static final int TIME_FIELD_NUMBER = 4;
      public static final int TITLE_FIELD_NUMBER = 2;
      public static final int USERS_FIELD_NUMBER = 7;
      public static final int USER_FIELD_NUMBER = 3;
      private int bitField0_;
      private long comments_;
      private Object content_;
      private Object id_;
      private byte memoizedIsInitialized = -1;
      private int memoizedSerializedSize = -1;
      private long time_;
      private Object title_;
      private Object user_;
      private Object users_;

      static
      {
        defaultInstance.initFields();
      }

      private Msg_LAnnounce(Builder builder)
      {
        super(builder);
      }

      private Msg_LAnnounce(boolean noInit)
      {
      }

      public static Msg_LAnnounce getDefaultInstance()
      {
        return defaultInstance;
      }

      public Msg_LAnnounce getDefaultInstanceForType()
      {
        return defaultInstance;
      }

      public static final Descriptors.Descriptor getDescriptor()
      {
        return PB_Announces.internal_static_com_cytavio_mobile_proto_Msg_Announces_Msg_LAnnounce_descriptor;
      }

      protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
      {
        return PB_Announces.internal_static_com_cytavio_mobile_proto_Msg_Announces_Msg_LAnnounce_fieldAccessorTable;
      }

      public boolean hasId()
      {
        return (this.bitField0_ & 0x1) == 1;
      }

      public String getId()
      {
        Object ref = this.id_;
        if ((ref instanceof String))
        {
          return (String)ref;
        }
        ByteString bs = (ByteString)ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs))
          this.id_ = s;
        return s;
      }

      private ByteString getIdBytes()
      {
        Object ref = this.id_;
        if ((ref instanceof String))
        {
          ByteString bs = ByteString.copyFromUtf8((String)ref);
          this.id_ = bs;
          return bs;
        }
        return (ByteString)ref;
      }

      public boolean hasTitle()
      {
        return (this.bitField0_ & 0x2) == 2;
      }

      public String getTitle()
      {
        Object ref = this.title_;
        if ((ref instanceof String))
        {
          return (String)ref;
        }
        ByteString bs = (ByteString)ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs))
          this.title_ = s;
        return s;
      }

      private ByteString getTitleBytes()
      {
        Object ref = this.title_;
        if ((ref instanceof String))
        {
          ByteString bs = ByteString.copyFromUtf8((String)ref);
          this.title_ = bs;
          return bs;
        }
        return (ByteString)ref;
      }

      public boolean hasUser()
      {
        return (this.bitField0_ & 0x4) == 4;
      }

      public String getUser()
      {
        Object ref = this.user_;
        if ((ref instanceof String))
        {
          return (String)ref;
        }
        ByteString bs = (ByteString)ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs))
          this.user_ = s;
        return s;
      }

      private ByteString getUserBytes()
      {
        Object ref = this.user_;
        if ((ref instanceof String))
        {
          ByteString bs = ByteString.copyFromUtf8((String)ref);
          this.user_ = bs;
          return bs;
        }
        return (ByteString)ref;
      }

      public boolean hasTime()
      {
        return (this.bitField0_ & 0x8) == 8;
      }

      public long getTime()
      {
        return this.time_;
      }

      public boolean hasContent()
      {
        return (this.bitField0_ & 0x10) == 16;
      }

      public String getContent()
      {
        Object ref = this.content_;
        if ((ref instanceof String))
        {
          return (String)ref;
        }
        ByteString bs = (ByteString)ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs))
          this.content_ = s;
        return s;
      }

      private ByteString getContentBytes()
      {
        Object ref = this.content_;
        if ((ref instanceof String))
        {
          ByteString bs = ByteString.copyFromUtf8((String)ref);
          this.content_ = bs;
          return bs;
        }
        return (ByteString)ref;
      }

      public boolean hasComments()
      {
        return (this.bitField0_ & 0x20) == 32;
      }

      public long getComments()
      {
        return this.comments_;
      }

      public boolean hasUsers()
      {
        return (this.bitField0_ & 0x40) == 64;
      }

      public String getUsers()
      {
        Object ref = this.users_;
        if ((ref instanceof String))
        {
          return (String)ref;
        }
        ByteString bs = (ByteString)ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs))
          this.users_ = s;
        return s;
      }

      private ByteString getUsersBytes()
      {
        Object ref = this.users_;
        if ((ref instanceof String))
        {
          ByteString bs = ByteString.copyFromUtf8((String)ref);
          this.users_ = bs;
          return bs;
        }
        return (ByteString)ref;
      }

      private void initFields()
      {
        this.id_ = "";
        this.title_ = "";
        this.user_ = "";
        this.time_ = 0L;
        this.content_ = "";
        this.comments_ = 0L;
        this.users_ = "";
      }

      public final boolean isInitialized()
      {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1)
          return isInitialized == 1;
        this.memoizedIsInitialized = 1;
        return true;
      }

      public void writeTo(CodedOutputStream output)
        throws IOException
      {
        getSerializedSize();
        if ((this.bitField0_ & 0x1) == 1)
          output.writeBytes(1, getIdBytes());
        if ((this.bitField0_ & 0x2) == 2)
          output.writeBytes(2, getTitleBytes());
        if ((this.bitField0_ & 0x4) == 4)
          output.writeBytes(3, getUserBytes());
        if ((this.bitField0_ & 0x8) == 8)
          output.writeInt64(4, this.time_);
        if ((this.bitField0_ & 0x10) == 16)
          output.writeBytes(5, getContentBytes());
        if ((this.bitField0_ & 0x20) == 32)
          output.writeInt64(6, this.comments_);
        if ((this.bitField0_ & 0x40) == 64)
          output.writeBytes(7, getUsersBytes());
        getUnknownFields().writeTo(output);
      }

      public int getSerializedSize()
      {
        int size = this.memoizedSerializedSize;
        if (size != -1)
          return size;
        size = 0;
        if ((this.bitField0_ & 0x1) == 1)
          size += CodedOutputStream.computeBytesSize(1, getIdBytes());
        if ((this.bitField0_ & 0x2) == 2)
          size += CodedOutputStream.computeBytesSize(2, getTitleBytes());
        if ((this.bitField0_ & 0x4) == 4)
          size += CodedOutputStream.computeBytesSize(3, getUserBytes());
        if ((this.bitField0_ & 0x8) == 8)
          size += CodedOutputStream.computeInt64Size(4, this.time_);
        if ((this.bitField0_ & 0x10) == 16)
          size += CodedOutputStream.computeBytesSize(5, getContentBytes());
        if ((this.bitField0_ & 0x20) == 32)
          size += CodedOutputStream.computeInt64Size(6, this.comments_);
        if ((this.bitField0_ & 0x40) == 64)
          size += CodedOutputStream.computeBytesSize(7, getUsersBytes());
        size += getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
      }

      protected Object writeReplace()
        throws ObjectStreamException
      {
        return super.writeReplace();
      }

      public static Msg_LAnnounce parseFrom(ByteString data)
        throws InvalidProtocolBufferException
      {
        return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
      }

      public static Msg_LAnnounce parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
      {
        return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
      }

      public static Msg_LAnnounce parseFrom(byte[] data)
        throws InvalidProtocolBufferException
      {
        return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
      }

      public static Msg_LAnnounce parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
      {
        return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
      }

      public static Msg_LAnnounce parseFrom(InputStream input)
        throws IOException
      {
        return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
      }

      public static Msg_LAnnounce parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        return ((Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
      }

      public static Msg_LAnnounce parseDelimitedFrom(InputStream input)
        throws IOException
      {
        Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input))
          return builder.buildParsed();
        return null;
      }

      public static Msg_LAnnounce parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry))
          return builder.buildParsed();
        return null;
      }

      public static Msg_LAnnounce parseFrom(CodedInputStream input)
        throws IOException
      {
        return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
      }

      public static Msg_LAnnounce parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
      }

      public static Builder newBuilder()
      {
        return Builder.create();
      }

      public Builder newBuilderForType()
      {
        return newBuilder();
      }

      public static Builder newBuilder(Msg_LAnnounce prototype)
      {
        return newBuilder().mergeFrom(prototype);
      }

      public Builder toBuilder()
      {
        return newBuilder(this);
      }

      protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent)
      {
        Builder builder = new Builder(parent);
        return builder;
      }

      public static final class Builder extends GeneratedMessage.Builder<PB_Announces.Msg_Announces.Msg_LAnnounce.Builder>
        implements PB_Announces.Msg_Announces.Msg_LAnnounceOrBuilder
      {
        private int bitField0_;
        private long comments_;
        private Object content_ = "";
        private Object id_ = "";
        private long time_;
        private Object title_ = "";
        private Object user_ = "";
        private Object users_ = "";

        public static final Descriptors.Descriptor getDescriptor()
        {
          return PB_Announces.internal_static_com_cytavio_mobile_proto_Msg_Announces_Msg_LAnnounce_descriptor;
        }

        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
        {
          return PB_Announces.internal_static_com_cytavio_mobile_proto_Msg_Announces_Msg_LAnnounce_fieldAccessorTable;
        }

        private Builder()
        {
          maybeForceBuilderInitialization();
        }

        private Builder(GeneratedMessage.BuilderParent parent)
        {
          super(parent);
          maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization()
        {
          if (PB_Announces.Msg_Announces.Msg_LAnnounce.alwaysUseFieldBuilders);
        }

        private static Builder create()
        {
          return new Builder();
        }

        public Builder clear()
        {
          super.clear();
          this.id_ = "";
          this.bitField0_ &= -2;
          this.title_ = "";
          this.bitField0_ &= -3;
          this.user_ = "";
          this.bitField0_ &= -5;
          this.time_ = 0L;
          this.bitField0_ &= -9;
          this.content_ = "";
          this.bitField0_ &= -17;
          this.comments_ = 0L;
          this.bitField0_ &= -33;
          this.users_ = "";
          this.bitField0_ &= -65;
          return this;
        }

        public Builder clone()
        {
          return create().mergeFrom(buildPartial());
        }

        public Descriptors.Descriptor getDescriptorForType()
        {
          return PB_Announces.Msg_Announces.Msg_LAnnounce.getDescriptor();
        }

        public PB_Announces.Msg_Announces.Msg_LAnnounce getDefaultInstanceForType()
        {
          return PB_Announces.Msg_Announces.Msg_LAnnounce.getDefaultInstance();
        }

        public PB_Announces.Msg_Announces.Msg_LAnnounce build()
        {
          PB_Announces.Msg_Announces.Msg_LAnnounce result = buildPartial();
          if (!result.isInitialized())
            throw newUninitializedMessageException(result);
          return result;
        }

        private PB_Announces.Msg_Announces.Msg_LAnnounce buildParsed()
          throws InvalidProtocolBufferException
        {
          PB_Announces.Msg_Announces.Msg_LAnnounce result = buildPartial();
          if (!result.isInitialized())
            throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
          return result;
        }

        public PB_Announces.Msg_Announces.Msg_LAnnounce buildPartial()
        {
          PB_Announces.Msg_Announces.Msg_LAnnounce result = new PB_Announces.Msg_Announces.Msg_LAnnounce(this);
          int fromBitField0 = this.bitField0_;
          int toBitField0 = 0;
          if ((fromBitField0 & 0x1) == 1)
            toBitField0 |= 0x1;
          result.id_ = this.id_;
          if ((fromBitField0 & 0x2) == 2)
            toBitField0 |= 2;
          result.title_ = this.title_;
          if ((fromBitField0 & 0x4) == 4)
            toBitField0 |= 4;
          result.user_ = this.user_;
          if ((fromBitField0 & 0x8) == 8)
            toBitField0 |= 8;
          result.time_ = this.time_;
          if ((fromBitField0 & 0x10) == 16)
            toBitField0 |= 16;
          result.content_ = this.content_;
          if ((fromBitField0 & 0x20) == 32)
            toBitField0 |= 32;
          result.comments_ = this.comments_;
          if ((fromBitField0 & 0x40) == 64)
            toBitField0 |= 64;
          result.users_ = this.users_;
          result.bitField0_ = toBitField0;
          onBuilt();
          return result;
        }

        public Builder mergeFrom(Message other)
        {
          if ((other instanceof PB_Announces.Msg_Announces.Msg_LAnnounce))
            return mergeFrom((PB_Announces.Msg_Announces.Msg_LAnnounce)other);
          super.mergeFrom(other);
          return this;
        }

        public Builder mergeFrom(PB_Announces.Msg_Announces.Msg_LAnnounce other)
        {
          if (other == PB_Announces.Msg_Announces.Msg_LAnnounce.getDefaultInstance())
            return this;
          if (other.hasId())
            setId(other.getId());
          if (other.hasTitle())
            setTitle(other.getTitle());
          if (other.hasUser())
            setUser(other.getUser());
          if (other.hasTime())
            setTime(other.getTime());
          if (other.hasContent())
            setContent(other.getContent());
          if (other.hasComments())
            setComments(other.getComments());
          if (other.hasUsers())
            setUsers(other.getUsers());
          mergeUnknownFields(other.getUnknownFields());
          return this;
        }

        public final boolean isInitialized()
        {
          return true;
        }

        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws IOException
        {
          UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
          while (true)
          {
            int tag = input.readTag();
            switch (tag)
            {
            case 0:
              setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            case 10:
              this.bitField0_ |= 1;
              this.id_ = input.readBytes();
              break;
            case 18:
              this.bitField0_ |= 2;
              this.title_ = input.readBytes();
              break;
            case 26:
              this.bitField0_ |= 4;
              this.user_ = input.readBytes();
              break;
            case 32:
              this.bitField0_ |= 8;
              this.time_ = input.readInt64();
              break;
            case 42:
              this.bitField0_ |= 16;
              this.content_ = input.readBytes();
              break;
            case 48:
              this.bitField0_ |= 32;
              this.comments_ = input.readInt64();
              break;
            case 58:
              this.bitField0_ |= 64;
              this.users_ = input.readBytes();
              break;
            default:
              if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
              {
                setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              }
              break;
            }
          }
        }

        public boolean hasId()
        {
          return (this.bitField0_ & 0x1) == 1;
        }

        public String getId()
        {
          Object ref = this.id_;
          if (!(ref instanceof String))
          {
            String s = ((ByteString)ref).toStringUtf8();
            this.id_ = s;
            return s;
          }
          return (String)ref;
        }

        public Builder setId(String value)
        {
          if (value == null)
            throw new NullPointerException();
          this.bitField0_ |= 1;
          this.id_ = value;
          onChanged();
          return this;
        }

        public Builder clearId()
        {
          this.bitField0_ &= -2;
          this.id_ = PB_Announces.Msg_Announces.Msg_LAnnounce.getDefaultInstance().getId();
          onChanged();
          return this;
        }

        void setId(ByteString value)
        {
          this.bitField0_ |= 1;
          this.id_ = value;
          onChanged();
        }

        public boolean hasTitle()
        {
          return (this.bitField0_ & 0x2) == 2;
        }

        public String getTitle()
        {
          Object ref = this.title_;
          if (!(ref instanceof String))
          {
            String s = ((ByteString)ref).toStringUtf8();
            this.title_ = s;
            return s;
          }
          return (String)ref;
        }

        public Builder setTitle(String value)
        {
          if (value == null)
            throw new NullPointerException();
          this.bitField0_ |= 2;
          this.title_ = value;
          onChanged();
          return this;
        }

        public Builder clearTitle()
        {
          this.bitField0_ &= -3;
          this.title_ = PB_Announces.Msg_Announces.Msg_LAnnounce.getDefaultInstance().getTitle();
          onChanged();
          return this;
        }

        void setTitle(ByteString value)
        {
          this.bitField0_ |= 2;
          this.title_ = value;
          onChanged();
        }

        public boolean hasUser()
        {
          return (this.bitField0_ & 0x4) == 4;
        }

        public String getUser()
        {
          Object ref = this.user_;
          if (!(ref instanceof String))
          {
            String s = ((ByteString)ref).toStringUtf8();
            this.user_ = s;
            return s;
          }
          return (String)ref;
        }

        public Builder setUser(String value)
        {
          if (value == null)
            throw new NullPointerException();
          this.bitField0_ |= 4;
          this.user_ = value;
          onChanged();
          return this;
        }

        public Builder clearUser()
        {
          this.bitField0_ &= -5;
          this.user_ = PB_Announces.Msg_Announces.Msg_LAnnounce.getDefaultInstance().getUser();
          onChanged();
          return this;
        }

        void setUser(ByteString value)
        {
          this.bitField0_ |= 4;
          this.user_ = value;
          onChanged();
        }

        public boolean hasTime()
        {
          return (this.bitField0_ & 0x8) == 8;
        }

        public long getTime()
        {
          return this.time_;
        }

        public Builder setTime(long value)
        {
          this.bitField0_ |= 8;
          this.time_ = value;
          onChanged();
          return this;
        }

        public Builder clearTime()
        {
          this.bitField0_ &= -9;
          this.time_ = 0L;
          onChanged();
          return this;
        }

        public boolean hasContent()
        {
          return (this.bitField0_ & 0x10) == 16;
        }

        public String getContent()
        {
          Object ref = this.content_;
          if (!(ref instanceof String))
          {
            String s = ((ByteString)ref).toStringUtf8();
            this.content_ = s;
            return s;
          }
          return (String)ref;
        }

        public Builder setContent(String value)
        {
          if (value == null)
            throw new NullPointerException();
          this.bitField0_ |= 16;
          this.content_ = value;
          onChanged();
          return this;
        }

        public Builder clearContent()
        {
          this.bitField0_ &= -17;
          this.content_ = PB_Announces.Msg_Announces.Msg_LAnnounce.getDefaultInstance().getContent();
          onChanged();
          return this;
        }

        void setContent(ByteString value)
        {
          this.bitField0_ |= 16;
          this.content_ = value;
          onChanged();
        }

        public boolean hasComments()
        {
          return (this.bitField0_ & 0x20) == 32;
        }

        public long getComments()
        {
          return this.comments_;
        }

        public Builder setComments(long value)
        {
          this.bitField0_ |= 32;
          this.comments_ = value;
          onChanged();
          return this;
        }

        public Builder clearComments()
        {
          this.bitField0_ &= -33;
          this.comments_ = 0L;
          onChanged();
          return this;
        }

        public boolean hasUsers()
        {
          return (this.bitField0_ & 0x40) == 64;
        }

        public String getUsers()
        {
          Object ref = this.users_;
          if (!(ref instanceof String))
          {
            String s = ((ByteString)ref).toStringUtf8();
            this.users_ = s;
            return s;
          }
          return (String)ref;
        }

        public Builder setUsers(String value)
        {
          if (value == null)
            throw new NullPointerException();
          this.bitField0_ |= 64;
          this.users_ = value;
          onChanged();
          return this;
        }

        public Builder clearUsers()
        {
          this.bitField0_ &= -65;
          this.users_ = PB_Announces.Msg_Announces.Msg_LAnnounce.getDefaultInstance().getUsers();
          onChanged();
          return this;
        }

        void setUsers(ByteString value)
        {
          this.bitField0_ |= 64;
          this.users_ = value;
          onChanged();
        }
      }
    }

    public static abstract interface Msg_LAnnounceOrBuilder extends MessageOrBuilder
    {
      public abstract long getComments();

      public abstract String getContent();

      public abstract String getId();

      public abstract long getTime();

      public abstract String getTitle();

      public abstract String getUser();

      public abstract String getUsers();

      public abstract boolean hasComments();

      public abstract boolean hasContent();

      public abstract boolean hasId();

      public abstract boolean hasTime();

      public abstract boolean hasTitle();

      public abstract boolean hasUser();

      public abstract boolean hasUsers();
    }
  }

  public static abstract interface Msg_AnnouncesOrBuilder extends MessageOrBuilder
  {
    public abstract PB_Announces.Msg_Announces.Msg_LAnnounce getAnnounces(int index);

    public abstract int getAnnouncesCount();

    public abstract List<PB_Announces.Msg_Announces.Msg_LAnnounce> getAnnouncesList();

    public abstract PB_Announces.Msg_Announces.Msg_LAnnounceOrBuilder getAnnouncesOrBuilder(int index);

    public abstract List<? extends PB_Announces.Msg_Announces.Msg_LAnnounceOrBuilder> getAnnouncesOrBuilderList();

    public abstract String getNs();

    public abstract boolean hasNs();
  }
}
