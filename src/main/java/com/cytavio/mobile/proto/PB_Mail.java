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

public final class PB_Mail {

    private PB_Mail() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    public static final class Msg_Mails extends GeneratedMessage
            implements Msg_MailsOrBuilder {

        public static final class Msg_Mail extends GeneratedMessage
                implements Msg_MailOrBuilder {

            public static final class Builder extends GeneratedMessage.Builder<Builder>
                    implements Msg_MailOrBuilder {

                public static final Descriptors.Descriptor getDescriptor() {
                    return PB_Mail.internal_static_com_cytavio_mobile_proto_Msg_Mails_Msg_Mail_descriptor;
                }

                protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                    return PB_Mail.internal_static_com_cytavio_mobile_proto_Msg_Mails_Msg_Mail_fieldAccessorTable;
                }

                private Builder() {
                    maybeForceBuilderInitialization();
                }

                private Builder(GeneratedMessage.BuilderParent parent) {
                    super(parent);
                    maybeForceBuilderInitialization();
                }

                private void maybeForceBuilderInitialization() {
                    if (PB_Mail.Msg_Mails.Msg_Mail.alwaysUseFieldBuilders) {
                        getAttachsFieldBuilder();
                    }
                }
                private static Builder create() {
                    return new Builder();
                }

                public Builder clear() {
                    super.clear();
                    this.id_ = "";
                    this.bitField0_ &= -2;
                    this.content_ = "";
                    this.bitField0_ &= -3;
                    this.title_ = "";
                    this.bitField0_ &= -5;
                    this.account_ = "";
                    this.bitField0_ &= -9;
                    this.status_ = "";
                    this.bitField0_ &= -17;
                    this.from_ = "";
                    this.bitField0_ &= -33;
                    this.box_ = "";
                    this.bitField0_ &= -65;
                    this.to_ = "";
                    this.bitField0_ &= -129;
                    this.cc_ = "";
                    this.bitField0_ &= -257;
                    this.dateSent_ = 0L;
                    this.bitField0_ &= -513;
                    this.date_ = 0L;
                    this.bitField0_ &= -1025;
                    this.emailSize_ = 0L;
                    this.bitField0_ &= -2049;
                    if (this.attachsBuilder_ == null) {
                        this.attachs_ = Collections.emptyList();
                        this.bitField0_ &= -4097;
                    } else {
                        this.attachsBuilder_.clear();
                    }
                    return this;
                }

                public Builder clone() {
                    return create().mergeFrom(buildPartial());
                }

                public Descriptors.Descriptor getDescriptorForType() {
                    return PB_Mail.Msg_Mails.Msg_Mail.getDescriptor();
                }

                public Msg_Mail getDefaultInstanceForType() {
                    return PB_Mail.Msg_Mails.Msg_Mail.getDefaultInstance();
                }

                public Msg_Mail build() {
                    Msg_Mail result = buildPartial();
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(result);
                    }
                    return result;
                }

                private Msg_Mail buildParsed() throws InvalidProtocolBufferException {
                    Msg_Mail result = buildPartial();
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
                    }
                    return result;
                }

                public Msg_Mail buildPartial() {
                    Msg_Mail result = new Msg_Mail(this);
                    int from_bitField0_ = this.bitField0_;
                    int to_bitField0_ = 0;
                    if ((from_bitField0_ & 0x1) == 1) {
                        to_bitField0_ |= 1;
                    }
                    result.id_ = this.id_;
                    if ((from_bitField0_ & 0x2) == 2) {
                        to_bitField0_ |= 2;
                    }
                    result.content_ = this.content_;
                    if ((from_bitField0_ & 0x4) == 4) {
                        to_bitField0_ |= 4;
                    }
                    result.title_ = this.title_;
                    if ((from_bitField0_ & 0x8) == 8) {
                        to_bitField0_ |= 8;
                    }
                    result.account_ = this.account_;
                    if ((from_bitField0_ & 0x10) == 16) {
                        to_bitField0_ |= 16;
                    }
                    result.status_ = this.status_;
                    if ((from_bitField0_ & 0x20) == 32) {
                        to_bitField0_ |= 32;
                    }
                    result.from_ = this.from_;
                    if ((from_bitField0_ & 0x40) == 64) {
                        to_bitField0_ |= 64;
                    }
                    result.box_ = this.box_;
                    if ((from_bitField0_ & 0x80) == 128) {
                        to_bitField0_ |= 128;
                    }
                    result.to_ = this.to_;
                    if ((from_bitField0_ & 0x100) == 256) {
                        to_bitField0_ |= 256;
                    }
                    result.cc_ = this.cc_;
                    if ((from_bitField0_ & 0x200) == 512) {
                        to_bitField0_ |= 512;
                    }
                    result.dateSent_ = this.dateSent_;
                    if ((from_bitField0_ & 0x400) == 1024) {
                        to_bitField0_ |= 1024;
                    }
                    result.date_ = this.date_;
                    if ((from_bitField0_ & 0x800) == 2048) {
                        to_bitField0_ |= 2048;
                    }
                    result.emailSize_ = this.emailSize_;

                    if (this.attachsBuilder_ == null) {
                        if ((this.bitField0_ & 0x1000) == 4096) {
                            this.attachs_ = Collections.unmodifiableList(this.attachs_);
                            this.bitField0_ &= -4097;
                        }
                        result.attachs_ = this.attachs_;
                    } else {
                        result.attachs_ = this.attachsBuilder_.build();
                    }
                    result.bitField0_ = to_bitField0_;
                    onBuilt();
                    return result;
                }

                public Builder mergeFrom(Message other) {
                    if ((other instanceof Msg_Mail))
                        return mergeFrom((Msg_Mail) other);
                    super.mergeFrom(other);
                    return this;
                }

                public Builder mergeFrom(PB_Mail.Msg_Mails.Msg_Mail other) {
                    if (other == PB_Mail.Msg_Mails.Msg_Mail.getDefaultInstance())
                        return this;
                    if (other.hasId()) {
                        setId(other.getId());
                    }
                    if (other.hasContent()) {
                        setContent(other.getContent());
                    }
                    if (other.hasTitle()) {
                        setTitle(other.getTitle());
                    }
                    if (other.hasAccount()) {
                        setAccount(other.getAccount());
                    }
                    if (other.hasStatus()) {
                        setStatus(other.getStatus());
                    }
                    if (other.hasFrom()) {
                        setFrom(other.getFrom());
                    }
                    if (other.hasBox()) {
                        setBox(other.getBox());
                    }
                    if (other.hasTo()) {
                        setTo(other.getTo());
                    }
                    if (other.hasCc()) {
                        setCc(other.getCc());
                    }
                    if (other.hasDateSent()) {
                        setDateSent(other.getDateSent());
                    }
                    if (other.hasDate()) {
                        setDate(other.getDate());
                    }
                    if (other.hasEmailSize()) {
                        setEmailSize(other.getEmailSize());
                    }

                    if (this.attachsBuilder_ == null) {
                        if (!other.attachs_.isEmpty()) {
                            if (this.attachs_.isEmpty()) {
                                this.attachs_ = other.attachs_;
                                this.bitField0_ &= -4097;
                            } else {
                                ensureAttachsIsMutable();
                                this.attachs_.addAll(other.attachs_);
                            }
                            onChanged();
                        }
                    } else if (!other.attachs_.isEmpty()) {
                        if (this.attachsBuilder_.isEmpty()) {
                            this.attachsBuilder_.dispose();
                            this.attachsBuilder_ = null;
                            this.attachs_ = other.attachs_;
                            this.bitField0_ &= -4097;
                            this.attachsBuilder_ =
                                    PB_Mail.Msg_Mails.Msg_Mail.alwaysUseFieldBuilders ? getAttachsFieldBuilder(): null;
                        } else {
                            this.attachsBuilder_.addAllMessages(other.attachs_);
                        }
                    }
                    mergeUnknownFields(other.getUnknownFields());
                    return this;
                }

                public final boolean isInitialized() {
                    return true;
                }

                public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                        throws IOException {
                    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
                    while(true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                setUnknownFields(unknownFields.build());
                                onChanged();
                                return this;
                            default:
                                if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    setUnknownFields(unknownFields.build());
                                    onChanged();
                                    return this;
                                }
                                break;
                            case 10:
                                this.bitField0_ |= 1;
                                this.id_ = input.readBytes();
                                break;
                            case 18:
                                this.bitField0_ |= 2;
                                this.content_ = input.readBytes();
                                break;
                            case 26:
                                this.bitField0_ |= 8;
                                this.account_ = input.readBytes();
                                break;
                            case 34:
                                this.bitField0_ |= 16;
                                this.status_ = input.readBytes();
                                break;
                            case 42:
                                this.bitField0_ |= 32;
                                this.from_ = input.readBytes();
                                break;
                            case 50:
                                this.bitField0_ |= 64;
                                this.box_ = input.readBytes();
                                break;
                            case 58:
                                this.bitField0_ |= 128;
                                this.to_ = input.readBytes();
                                break;
                            case 66:
                                this.bitField0_ |= 256;
                                this.cc_ = input.readBytes();
                                break;
                            case 72:
                                this.bitField0_ |= 512;
                                this.dateSent_ = input.readInt64();
                                break;
                            case 80:
                                this.bitField0_ |= 1024;
                                this.date_ = input.readInt64();
                                break;
                            case 88:
                                this.bitField0_ |= 2048;
                                this.emailSize_ = input.readInt64();
                                break;
                            case 98:
                                PB_Files.Msg_Files.Msg_File.Builder subBuilder = PB_Files.Msg_Files.Msg_File.newBuilder();
                                input.readMessage(subBuilder, extensionRegistry);
                                addAttachs(subBuilder.buildPartial());
                                break;
                            case 106:
                                this.bitField0_ |= 4;
                                this.title_ = input.readBytes();
                        }
                    }
                }

                private int bitField0_;

                private Object id_ = "";

                private Object content_ = "";

                private Object title_ = "";
                private Object account_ = "";

                private Object status_ = "";

                private Object from_ = "";

                private Object box_ = "";

                private Object to_ = "";

                private Object cc_ = "";

                private long dateSent_;

                private long date_;

                private long emailSize_;

                private List<PB_Files.Msg_Files.Msg_File> attachs_ = Collections.emptyList();

                private RepeatedFieldBuilder<PB_Files.Msg_Files.Msg_File, PB_Files.Msg_Files.Msg_File.Builder, PB_Files.Msg_Files.Msg_FileOrBuilder> attachsBuilder_;

                public boolean hasId() {
                    return (this.bitField0_ & 0x1) == 1;
                }

                public String getId() {
                    Object ref = this.id_;
                    if (!(ref instanceof String)) {
                        String s = ((ByteString)ref).toStringUtf8();
                        this.id_ = s;
                        return s;
                    }
                    return (String)ref;
                }

                public Builder setId(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.bitField0_ |= 1;
                    this.id_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearId() {
                    this.bitField0_ &= -2;
                    this.id_ = getDefaultInstance().getId();
                    onChanged();
                    return this;
                }

                void setId(ByteString value) {
                    this.bitField0_ |= 1;
                    this.id_ = value;
                    onChanged();
                }

                public boolean hasContent() {
                    return (this.bitField0_ & 0x2) == 2;
                }

                public String getContent() {
                    Object ref = this.content_;
                    if (!(ref instanceof String)) {
                        String s = ((ByteString)ref).toStringUtf8();
                        this.content_ = s;
                        return s;
                    }
                    return (String)ref;
                }

                public Builder setContent(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.bitField0_ |= 2;
                    this.content_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearContent() {
                    this.bitField0_ &= -3;
                    this.content_ = getDefaultInstance().getContent();
                    onChanged();
                    return this;
                }

                void setContent(ByteString value) {
                    this.bitField0_ |= 2;
                    this.content_ = value;
                    onChanged();
                }

                public boolean hasTitle() {
                    return (this.bitField0_ & 0x4) == 4;
                }

                public String getTitle() {
                    Object ref = this.title_;
                    if (!(ref instanceof String)) {
                        String s = ((ByteString)ref).toStringUtf8();
                        this.title_ = s;
                        return s;
                    }
                    return (String)ref;
                }

                public Builder setTitle(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.bitField0_ |= 4;
                    this.title_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearTitle() {
                    this.bitField0_ &= -5;
                    this.title_ = getDefaultInstance().getTitle();
                    onChanged();
                    return this;
                }

                void setTitle(ByteString value) {
                    this.bitField0_ |= 4;
                    this.title_ = value;
                    onChanged();
                }



                public boolean hasAccount() {
                    return (this.bitField0_ & 0x8) == 8;
                }

                public String getAccount() {
                    Object ref = this.account_;
                    if (!(ref instanceof String)) {
                        String s = ((ByteString)ref).toStringUtf8();
                        this.account_ = s;
                        return s;
                    }
                    return (String)ref;
                }

                public Builder setAccount(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.bitField0_ |= 8;
                    this.account_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearAccount() {
                    this.bitField0_ &= -9;
                    this.account_ = getDefaultInstance().getAccount();
                    onChanged();
                    return this;
                }

                void setAccount(ByteString value) {
                    this.bitField0_ |= 8;
                    this.account_ = value;
                    onChanged();
                }

                public boolean hasStatus() {
                    return (this.bitField0_ & 0x10) == 16;
                }

                public String getStatus() {
                    Object ref = this.status_;
                    if (!(ref instanceof String)) {
                        String s = ((ByteString)ref).toStringUtf8();
                        this.status_ = s;
                        return s;
                    }
                    return (String)ref;
                }

                public Builder setStatus(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.bitField0_ |= 16;
                    this.status_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearStatus() {
                    this.bitField0_ &= -17;
                    this.status_ = getDefaultInstance().getStatus();
                    onChanged();
                    return this;
                }

                void setStatus(ByteString value) {
                    this.bitField0_ |= 16;
                    this.status_ = value;
                    onChanged();
                }

                public boolean hasFrom() {
                    return (this.bitField0_ & 0x20) == 32;
                }

                public String getFrom() {
                    Object ref = this.from_;
                    if (!(ref instanceof String)) {
                        String s = ((ByteString)ref).toStringUtf8();
                        this.from_ = s;
                        return s;
                    }
                    return (String)ref;
                }

                public Builder setFrom(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.bitField0_ |= 32;
                    this.from_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearFrom() {
                    this.bitField0_ &= -33;
                    this.from_ = getDefaultInstance().getFrom();
                    onChanged();
                    return this;
                }

                void setFrom(ByteString value) {
                    this.bitField0_ |= 32;
                    this.from_ = value;
                    onChanged();
                }

                public boolean hasBox() {
                    return (this.bitField0_ & 0x40) == 64;
                }

                public String getBox() {
                    Object ref = this.box_;
                    if (!(ref instanceof String)) {
                        String s = ((ByteString)ref).toStringUtf8();
                        this.box_ = s;
                        return s;
                    }
                    return (String)ref;
                }

                public Builder setBox(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.bitField0_ |= 64;
                    this.box_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearBox() {
                    this.bitField0_ &= -65;
                    this.box_ = getDefaultInstance().getBox();
                    onChanged();
                    return this;
                }

                void setBox(ByteString value) {
                    this.bitField0_ |= 64;
                    this.box_ = value;
                    onChanged();
                }

                public boolean hasTo() {
                    return (this.bitField0_ & 0x80) == 128;
                }

                public String getTo() {
                    Object ref = this.to_;
                    if (!(ref instanceof String)) {
                        String s = ((ByteString)ref).toStringUtf8();
                        this.to_ = s;
                        return s;
                    }
                    return (String)ref;
                }

                public Builder setTo(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.bitField0_ |= 128;
                    this.to_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearTo() {
                    this.bitField0_ &= -129;
                    this.to_ = getDefaultInstance().getTo();
                    onChanged();
                    return this;
                }

                void setTo(ByteString value) {
                    this.bitField0_ |= 128;
                    this.to_ = value;
                    onChanged();
                }

                public boolean hasCc() {
                    return (this.bitField0_ & 0x100) == 256;
                }

                public String getCc() {
                    Object ref = this.cc_;
                    if (!(ref instanceof String)) {
                        String s = ((ByteString)ref).toStringUtf8();
                        this.cc_ = s;
                        return s;
                    }
                    return (String)ref;
                }

                public Builder setCc(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.bitField0_ |= 256;
                    this.cc_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearCc() {
                    this.bitField0_ &= -257;
                    this.cc_ = getDefaultInstance().getCc();
                    onChanged();
                    return this;
                }

                void setCc(ByteString value) {
                    this.bitField0_ |= 256;
                    this.cc_ = value;
                    onChanged();
                }

                public boolean hasDateSent() {
                    return (this.bitField0_ & 0x200) == 512;
                }

                public long getDateSent() {
                    return this.dateSent_;
                }

                public Builder setDateSent(long value) {
                    this.bitField0_ |= 512;
                    this.dateSent_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearDateSent() {
                    this.bitField0_ &= -513;
                    this.dateSent_ = 0L;
                    onChanged();
                    return this;
                }

                public boolean hasDate() {
                    return (this.bitField0_ & 0x400) == 1024;
                }

                public long getDate() {
                    return this.date_;
                }

                public Builder setDate(long value) {
                    this.bitField0_ |= 1024;
                    this.date_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearDate() {
                    this.bitField0_ &= -1025;
                    this.date_ = 0L;
                    onChanged();
                    return this;
                }

                public boolean hasEmailSize() {
                    return (this.bitField0_ & 0x800) == 2048;
                }

                public long getEmailSize() {
                    return this.emailSize_;
                }

                public Builder setEmailSize(long value) {
                    this.bitField0_ |= 2048;
                    this.emailSize_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearEmailSize() {
                    this.bitField0_ &= -2049;
                    this.emailSize_ = 0L;
                    onChanged();
                    return this;
                }

                private void ensureAttachsIsMutable() {
                    if ((this.bitField0_ & 0x1000) != 4096) {
                        this.attachs_ = new ArrayList(this.attachs_);
                        this.bitField0_ |= 4096;
                    }
                }

                public List<PB_Files.Msg_Files.Msg_File> getAttachsList() {
                    if (this.attachsBuilder_ == null) {
                        return Collections.unmodifiableList(this.attachs_);
                    }
                    return this.attachsBuilder_.getMessageList();
                }

                public int getAttachsCount() {
                    if (this.attachsBuilder_ == null) {
                        return this.attachs_.size();
                    }
                    return this.attachsBuilder_.getCount();
                }

                public PB_Files.Msg_Files.Msg_File getAttachs(int index) {
                    if (this.attachsBuilder_ == null) {
                        return this.attachs_.get(index);
                    }
                    return this.attachsBuilder_.getMessage(index);
                }

                public Builder setAttachs(int index, PB_Files.Msg_Files.Msg_File value) {
                    if (this.attachsBuilder_ == null) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        ensureAttachsIsMutable();
                        this.attachs_.set(index, value);
                        onChanged();
                    } else {
                        this.attachsBuilder_.setMessage(index, value);
                    }
                    return this;
                }

                public Builder setAttachs(int index, PB_Files.Msg_Files.Msg_File.Builder builderForValue) {
                    if (this.attachsBuilder_ == null) {
                        ensureAttachsIsMutable();
                        this.attachs_.set(index, builderForValue.build());
                        onChanged();
                    } else {
                        this.attachsBuilder_.setMessage(index, builderForValue.build());
                    }
                    return this;
                }

                public Builder addAttachs(PB_Files.Msg_Files.Msg_File value) {
                    if (this.attachsBuilder_ == null) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        ensureAttachsIsMutable();
                        this.attachs_.add(value);
                        onChanged();
                    } else {
                        this.attachsBuilder_.addMessage(value);
                    }
                    return this;
                }

                public Builder addAttachs(int index, PB_Files.Msg_Files.Msg_File value) {
                    if (this.attachsBuilder_ == null) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        ensureAttachsIsMutable();
                        this.attachs_.add(index, value);
                        onChanged();
                    } else {
                        this.attachsBuilder_.addMessage(index, value);
                    }
                    return this;
                }

                public Builder addAttachs(PB_Files.Msg_Files.Msg_File.Builder builderForValue) {
                    if (this.attachsBuilder_ == null) {
                        ensureAttachsIsMutable();
                        this.attachs_.add(builderForValue.build());
                        onChanged();
                    } else {
                        this.attachsBuilder_.addMessage(builderForValue.build());
                    }
                    return this;
                }

                public Builder addAttachs(int index, PB_Files.Msg_Files.Msg_File.Builder builderForValue) {
                    if (this.attachsBuilder_ == null) {
                        ensureAttachsIsMutable();
                        this.attachs_.add(index, builderForValue.build());
                        onChanged();
                    } else {
                        this.attachsBuilder_.addMessage(index, builderForValue.build());
                    }
                    return this;
                }

                public Builder addAllAttachs(Iterable<? extends PB_Files.Msg_Files.Msg_File> values) {
                    if (this.attachsBuilder_ == null) {
                        ensureAttachsIsMutable();
                        GeneratedMessage.Builder.addAll(values, this.attachs_);
                        onChanged();
                    } else {
                        this.attachsBuilder_.addAllMessages(values);
                    }
                    return this;
                }

                public Builder clearAttachs() {
                    if (this.attachsBuilder_ == null) {
                        this.attachs_ = Collections.emptyList();
                        this.bitField0_ &= -4097;
                        onChanged();
                    } else {
                        this.attachsBuilder_.clear();
                    }
                    return this;
                }

                public Builder removeAttachs(int index) {
                    if (this.attachsBuilder_ == null) {
                        ensureAttachsIsMutable();
                        this.attachs_.remove(index);
                        onChanged();
                    } else {
                        this.attachsBuilder_.remove(index);
                    }
                    return this;
                }

                public PB_Files.Msg_Files.Msg_File.Builder getAttachsBuilder(int index) {
                    return (PB_Files.Msg_Files.Msg_File.Builder)getAttachsFieldBuilder().getBuilder(index);
                }

                public PB_Files.Msg_Files.Msg_FileOrBuilder getAttachsOrBuilder(int index) {
                    if (this.attachsBuilder_ == null) {
                        return this.attachs_.get(index);
                    }
                    return this.attachsBuilder_.getMessageOrBuilder(index);
                }

                public List<? extends PB_Files.Msg_Files.Msg_FileOrBuilder> getAttachsOrBuilderList() {
                    if (this.attachsBuilder_ != null) {
                        return this.attachsBuilder_.getMessageOrBuilderList();
                    }
                    return Collections.unmodifiableList(this.attachs_);
                }

                public PB_Files.Msg_Files.Msg_File.Builder addAttachsBuilder() {
                    return (PB_Files.Msg_Files.Msg_File.Builder)getAttachsFieldBuilder().addBuilder(PB_Files.Msg_Files.Msg_File.getDefaultInstance());
                }

                public PB_Files.Msg_Files.Msg_File.Builder addAttachsBuilder(int index) {
                    return (PB_Files.Msg_Files.Msg_File.Builder)getAttachsFieldBuilder().addBuilder(index, PB_Files.Msg_Files.Msg_File.getDefaultInstance());
                }

                public List<PB_Files.Msg_Files.Msg_File.Builder> getAttachsBuilderList() {
                    return getAttachsFieldBuilder().getBuilderList();
                }

                private RepeatedFieldBuilder<PB_Files.Msg_Files.Msg_File, PB_Files.Msg_Files.Msg_File.Builder, PB_Files.Msg_Files.Msg_FileOrBuilder> getAttachsFieldBuilder()
                {
                    if (this.attachsBuilder_ == null) {
                        this.attachsBuilder_ = new RepeatedFieldBuilder(this.attachs_, (this.bitField0_ & 0x1000) == 4096, getParentForChildren(), isClean());
                        this.attachs_ = null;
                    }
                    return this.attachsBuilder_;
                }
            }

            public static final int ID_FIELD_NUMBER = 1;

            public static final int CONTENT_FIELD_NUMBER = 2;

            public static final int ACCOUNT_FIELD_NUMBER = 3;

            public static final int STATUS_FIELD_NUMBER = 4;

            public static final int FROM_FIELD_NUMBER = 5;

            public static final int BOX_FIELD_NUMBER = 6;

            public static final int TO_FIELD_NUMBER = 7;

            public static final int CC_FIELD_NUMBER = 8;

            public static final int DATESENT_FIELD_NUMBER = 9;

            public static final int DATE_FIELD_NUMBER = 10;

            public static final int EMAILSIZE_FIELD_NUMBER = 11;

            public static final int ATTACHS_FIELD_NUMBER = 12;

            public static final int TITLE_FIELD_NUMBER = 13;
            private static final Msg_Mail defaultInstance;
            private static final long serialVersionUID = 0L;
            private int bitField0_;
            private Object id_;
            private Object content_;
            private Object account_;
            private Object status_;
            private Object from_;
            private Object box_;
            private Object to_;
            private Object cc_;
            private long dateSent_;
            private long date_;
            private long emailSize_;
            private List<PB_Files.Msg_Files.Msg_File> attachs_;
            private Object title_;

            private byte memoizedIsInitialized = -1;

            private int memoizedSerializedSize = -1;

            static {
                defaultInstance = new Msg_Mail(true);

                defaultInstance.initFields();
            }
          
            private Msg_Mail(Builder builder) {
                super(builder);
            }

            private Msg_Mail(boolean noInit) {
            }

            public static Msg_Mail getDefaultInstance() {
                return defaultInstance;
            }

            public Msg_Mail getDefaultInstanceForType() {
                return defaultInstance;
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return PB_Mail.internal_static_com_cytavio_mobile_proto_Msg_Mails_Msg_Mail_descriptor;
            }

            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return PB_Mail.internal_static_com_cytavio_mobile_proto_Msg_Mails_Msg_Mail_fieldAccessorTable;
            }

            public boolean hasId() {
                return (this.bitField0_ & 0x1) == 1;
            }

            public String getId() {
                Object ref = this.id_;
                if ((ref instanceof String)) {
                    return (String)ref;
                }
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    this.id_ = s;
                }
                return s;
            }

            private ByteString getIdBytes() {
                Object ref = this.id_;
                if ((ref instanceof String)) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.id_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public boolean hasContent() {
                return (this.bitField0_ & 0x2) == 2;
            }

            public String getContent() {
                Object ref = this.content_;
                if ((ref instanceof String)) {
                    return (String)ref;
                }
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    this.content_ = s;
                }
                return s;
            }

            private ByteString getContentBytes() {
                Object ref = this.content_;
                if ((ref instanceof String)) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.content_ = b;
                    return b;
                }
                return (ByteString)ref;
            }



            public boolean hasTitle() {
                return (this.bitField0_ & 0x4) == 4;
            }
            public String getTitle() {
                Object ref = this.title_;
                if ((ref instanceof String)) {
                    return (String)ref;
                }
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    this.title_ = s;
                }
                return s;
            }
            private ByteString getTitleBytes() {
                Object ref = this.title_;
                if ((ref instanceof String)) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.title_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public boolean hasAccount() {
                return (this.bitField0_ & 0x8) == 8;
            }

            public String getAccount() {
                Object ref = this.account_;
                if ((ref instanceof String)) {
                    return (String)ref;
                }
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    this.account_ = s;
                }
                return s;
            }

            private ByteString getAccountBytes() {
                Object ref = this.account_;
                if ((ref instanceof String)) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.account_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public boolean hasStatus() {
                return (this.bitField0_ & 0x10) == 16;
            }

            public String getStatus() {
                Object ref = this.status_;
                if ((ref instanceof String)) {
                    return (String)ref;
                }
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    this.status_ = s;
                }
                return s;
            }

            private ByteString getStatusBytes() {
                Object ref = this.status_;
                if ((ref instanceof String)) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.status_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public boolean hasFrom() {
                return (this.bitField0_ & 0x20) == 32;
            }

            public String getFrom() {
                Object ref = this.from_;
                if ((ref instanceof String)) {
                    return (String)ref;
                }
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    this.from_ = s;
                }
                return s;
            }

            private ByteString getFromBytes() {
                Object ref = this.from_;
                if ((ref instanceof String)) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.from_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public boolean hasBox() {
                return (this.bitField0_ & 0x40) == 64;
            }

            public String getBox() {
                Object ref = this.box_;
                if ((ref instanceof String)) {
                    return (String)ref;
                }
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    this.box_ = s;
                }
                return s;
            }

            private ByteString getBoxBytes() {
                Object ref = this.box_;
                if ((ref instanceof String)) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.box_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public boolean hasTo() {
                return (this.bitField0_ & 0x80) == 128;
            }

            public String getTo() {
                Object ref = this.to_;
                if ((ref instanceof String)) {
                    return (String)ref;
                }
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    this.to_ = s;
                }
                return s;
            }

            private ByteString getToBytes() {
                Object ref = this.to_;
                if ((ref instanceof String)) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.to_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public boolean hasCc() {
                return (this.bitField0_ & 0x100) == 256;
            }

            public String getCc() {
                Object ref = this.cc_;
                if ((ref instanceof String)) {
                    return (String)ref;
                }
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    this.cc_ = s;
                }
                return s;
            }

            private ByteString getCcBytes() {
                Object ref = this.cc_;
                if ((ref instanceof String)) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.cc_ = b;
                    return b;
                }
                return (ByteString)ref;
            }

            public boolean hasDateSent() {
                return (this.bitField0_ & 0x200) == 512;
            }

            public long getDateSent() {
                return this.dateSent_;
            }

            public boolean hasDate() {
                return (this.bitField0_ & 0x400) == 1024;
            }

            public long getDate() {
                return this.date_;
            }

            public boolean hasEmailSize() {
                return (this.bitField0_ & 0x800) == 2048;
            }

            public long getEmailSize() {
                return this.emailSize_;
            }

            public List<PB_Files.Msg_Files.Msg_File> getAttachsList() {
                return this.attachs_;
            }

            public List<? extends PB_Files.Msg_Files.Msg_FileOrBuilder> getAttachsOrBuilderList() {
                return this.attachs_;
            }

            public int getAttachsCount() {
                return this.attachs_.size();
            }

            public PB_Files.Msg_Files.Msg_File getAttachs(int index) {
                return this.attachs_.get(index);
            }

            public PB_Files.Msg_Files.Msg_FileOrBuilder getAttachsOrBuilder(int index) {
                return this.attachs_.get(index);
            }

            private void initFields() {
                this.id_ = "";
                this.content_ = "";
                this.title_="";
                this.account_ = "";
                this.status_ = "";
                this.from_ = "";
                this.box_ = "";
                this.to_ = "";
                this.cc_ = "";
                this.dateSent_ = 0L;
                this.date_ = 0L;
                this.emailSize_ = 0L;
                this.attachs_ = Collections.emptyList();
            }

            public final boolean isInitialized() {
                byte isInitialized = this.memoizedIsInitialized;
                if (isInitialized != -1) {
                    return isInitialized == 1;
                }
                this.memoizedIsInitialized = 1;
                return true;
            }

            public void writeTo(CodedOutputStream output) throws IOException {
                getSerializedSize();
                if ((this.bitField0_ & 0x1) == 1) {
                    output.writeBytes(1, getIdBytes());
                }
                if ((this.bitField0_ & 0x2) == 2) {
                    output.writeBytes(2, getContentBytes());
                }
                if ((this.bitField0_ & 0x8) == 8) {
                    output.writeBytes(3, getAccountBytes());
                }
                if ((this.bitField0_ & 0x10) == 16) {
                    output.writeBytes(4, getStatusBytes());
                }
                if ((this.bitField0_ & 0x20) == 32) {
                    output.writeBytes(5, getFromBytes());
                }
                if ((this.bitField0_ & 0x40) == 64) {
                    output.writeBytes(6, getBoxBytes());
                }
                if ((this.bitField0_ & 0x80) == 128) {
                    output.writeBytes(7, getToBytes());
                }
                if ((this.bitField0_ & 0x100) == 256) {
                    output.writeBytes(8, getCcBytes());
                }
                if ((this.bitField0_ & 0x200) == 512) {
                    output.writeInt64(9, this.dateSent_);
                }
                if ((this.bitField0_ & 0x400) == 1024) {
                    output.writeInt64(10, this.date_);
                }
                if ((this.bitField0_ & 0x800) == 2048) {
                    output.writeInt64(11, this.emailSize_);
                }
                for (int i = 0; i < this.attachs_.size(); i++) {
                    output.writeMessage(12, this.attachs_.get(i));
                }
                if ((this.bitField0_ & 0x4) == 4) {
                    output.writeBytes(13, getTitleBytes());
                }

                getUnknownFields().writeTo(output);
            }

            public int getSerializedSize() {
                int size = this.memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }
                size = 0;
                if ((this.bitField0_ & 0x1) == 1) {
                    size += CodedOutputStream.computeBytesSize(1, getIdBytes());
                }
                if ((this.bitField0_ & 0x2) == 2) {
                    size += CodedOutputStream.computeBytesSize(2, getContentBytes());
                }
                if ((this.bitField0_ & 0x8) == 8) {
                    size += CodedOutputStream.computeBytesSize(3, getAccountBytes());
                }
                if ((this.bitField0_ & 0x10) == 16) {
                    size += CodedOutputStream.computeBytesSize(4, getStatusBytes());
                }
                if ((this.bitField0_ & 0x20) == 32) {
                    size += CodedOutputStream.computeBytesSize(5, getFromBytes());
                }
                if ((this.bitField0_ & 0x40) == 64) {
                    size += CodedOutputStream.computeBytesSize(6, getBoxBytes());
                }
                if ((this.bitField0_ & 0x80) == 128) {
                    size += CodedOutputStream.computeBytesSize(7, getToBytes());
                }
                if ((this.bitField0_ & 0x100) == 256) {
                    size += CodedOutputStream.computeBytesSize(8, getCcBytes());
                }
                if ((this.bitField0_ & 0x200) == 512) {
                    size += CodedOutputStream.computeInt64Size(9, this.dateSent_);
                }
                if ((this.bitField0_ & 0x400) == 1024) {
                    size += CodedOutputStream.computeInt64Size(10, this.date_);
                }
                if ((this.bitField0_ & 0x800) == 2048) {
                    size += CodedOutputStream.computeInt64Size(11, this.emailSize_);
                }
                for (int i = 0; i < this.attachs_.size(); i++) {
                    size += CodedOutputStream.computeMessageSize(12, this.attachs_.get(i));
                }
                if ((this.bitField0_ & 0x4) == 4) {
                    size += CodedOutputStream.computeBytesSize(13, getTitleBytes());
                }
                size += getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }

          
            protected Object writeReplace() throws ObjectStreamException {
                return super.writeReplace();
            }

            public static Msg_Mail parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
            }

            public static Msg_Mail parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
            }

            public static Msg_Mail parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
            }

            public static Msg_Mail parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
            }

            public static Msg_Mail parseFrom(InputStream input) throws IOException {
                return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
            }

            public static Msg_Mail parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return ((Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
            }

            public static Msg_Mail parseDelimitedFrom(InputStream input)
                    throws IOException {
                Builder builder = newBuilder();
                if (builder.mergeDelimitedFrom(input)) {
                    return builder.buildParsed();
                }
                return null;
            }

            public static Msg_Mail parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Builder builder = newBuilder();
                if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
                    return builder.buildParsed();
                }
                return null;
            }

            public static Msg_Mail parseFrom(CodedInputStream input) throws IOException {
                return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
            }

            public static Msg_Mail parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return ((Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
            }

            public static Builder newBuilder() {
                return Builder.create();
            }

            public Builder newBuilderForType() {
                return newBuilder();
            }

            public static Builder newBuilder(Msg_Mail prototype) {
                return newBuilder().mergeFrom(prototype);
            }

            public Builder toBuilder() {
                return newBuilder(this);
            }

            protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
                Builder builder = new Builder(parent);
                return builder;
            }
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder>
                implements Msg_MailsOrBuilder {

            public static final Descriptors.Descriptor getDescriptor() {
                return PB_Mail.internal_static_com_cytavio_mobile_proto_Msg_Mails_descriptor;
            }

            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return PB_Mail.internal_static_com_cytavio_mobile_proto_Msg_Mails_fieldAccessorTable;
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (PB_Mail.Msg_Mails.alwaysUseFieldBuilders) {
                    getMailFieldBuilder();
                }
            }
            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                super.clear();
                this.ns_ = "";
                this.bitField0_ &= -2;
                this.boxid_ = "";
                this.bitField0_ &= -3;
                if (this.mailBuilder_ == null) {
                    this.mail_ = Collections.emptyList();
                    this.bitField0_ &= -5;
                } else {
                    this.mailBuilder_.clear();
                }
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return PB_Mail.Msg_Mails.getDescriptor();
            }

            public Msg_Mails getDefaultInstanceForType() {
                return PB_Mail.Msg_Mails.getDefaultInstance();
            }

            public Msg_Mails build() {
                Msg_Mails result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            private Msg_Mails buildParsed() throws InvalidProtocolBufferException {
                Msg_Mails result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
                }
                return result;
            }

            public Msg_Mails buildPartial() {
                Msg_Mails result = new Msg_Mails(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 1) {
                    to_bitField0_ |= 1;
                }
                result.ns_ = this.ns_;
                if ((from_bitField0_ & 0x2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.boxid_ = this.boxid_;

                if (this.mailBuilder_ == null) {
                    if ((this.bitField0_ & 0x4) == 4) {
                        this.mail_ = Collections.unmodifiableList(this.mail_);
                        this.bitField0_ &= -5;
                    }
                    result.mail_ = this.mail_;
                } else {
                    result.mail_ = this.mailBuilder_.build();
                }
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(Message other) {
                if ((other instanceof Msg_Mails))
                    return mergeFrom((Msg_Mails) other);
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(PB_Mail.Msg_Mails other) {
                if (other == PB_Mail.Msg_Mails.getDefaultInstance())
                    return this;
                if (other.hasNs()) {
                    setNs(other.getNs());
                }
                if (other.hasBoxid()) {
                    setBoxid(other.getBoxid());
                }

                if (this.mailBuilder_ == null) {
                    if (!other.mail_.isEmpty()) {
                        if (this.mail_.isEmpty()) {
                            this.mail_ = other.mail_;
                            this.bitField0_ &= -5;
                        } else {
                            ensureMailIsMutable();
                            this.mail_.addAll(other.mail_);
                        }
                        onChanged();
                    }
                } else if (!other.mail_.isEmpty()) {
                    if (this.mailBuilder_.isEmpty()) {
                        this.mailBuilder_.dispose();
                        this.mailBuilder_ = null;
                        this.mail_ = other.mail_;
                        this.bitField0_ &= -5;
                        this.mailBuilder_ =
                                PB_Mail.Msg_Mails.alwaysUseFieldBuilders ? getMailFieldBuilder(): null;
                    } else {
                        this.mailBuilder_.addAllMessages(other.mail_);
                    }
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
                while(true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            setUnknownFields(unknownFields.build());
                            onChanged();
                            return this;
                        default:
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                setUnknownFields(unknownFields.build());
                                onChanged();
                                return this;
                            }
                            break;
                        case 18:
                            this.bitField0_ |= 2;
                            this.boxid_ = input.readBytes();
                            break;
                        case 26:
                            this.bitField0_ |= 1;
                            this.ns_ = input.readBytes();
                            break;
                        case 50:
                            PB_Mail.Msg_Mails.Msg_Mail.Builder subBuilder = PB_Mail.Msg_Mails.Msg_Mail.newBuilder();
                            input.readMessage(subBuilder, extensionRegistry);
                            addMail(subBuilder.buildPartial());
                    }
                }
            }

            private int bitField0_;
            private Object ns_ = "";
            private Object boxid_ = "";

            private List<Msg_Mails.Msg_Mail> mail_ = Collections.emptyList();
            private RepeatedFieldBuilder<Msg_Mails.Msg_Mail, Msg_Mails.Msg_Mail.Builder, Msg_Mails.Msg_MailOrBuilder> mailBuilder_;

            public boolean hasNs() {
                return (this.bitField0_ & 0x1) == 1;
            }

            public String getNs() {
                Object ref = this.ns_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString)ref).toStringUtf8();
                    this.ns_ = s;
                    return s;
                }
                return (String)ref;
            }

            public Builder setNs(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 1;
                this.ns_ = value;
                onChanged();
                return this;
            }

            public Builder clearNs() {
                this.bitField0_ &= -2;
                this.ns_ = Msg_Mails.getDefaultInstance().getNs();
                onChanged();
                return this;
            }

            void setNs(ByteString value) {
                this.bitField0_ |= 1;
                this.ns_ = value;
                onChanged();
            }

            public boolean hasBoxid() {
                return (this.bitField0_ & 0x2) == 2;
            }

            public String getBoxid() {
                Object ref = this.boxid_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString)ref).toStringUtf8();
                    this.boxid_ = s;
                    return s;
                }
                return (String)ref;
            }

            public Builder setBoxid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 2;
                this.boxid_ = value;
                onChanged();
                return this;
            }

            public Builder clearBoxid() {
                this.bitField0_ &= -3;
                this.boxid_ = Msg_Mails.getDefaultInstance().getBoxid();
                onChanged();
                return this;
            }

            void setBoxid(ByteString value) {
                this.bitField0_ |= 2;
                this.boxid_ = value;
                onChanged();
            }

            private void ensureMailIsMutable() {
                if ((this.bitField0_ & 0x4) != 4) {
                    this.mail_ = new ArrayList(this.mail_);
                    this.bitField0_ |= 4;
                }
            }

            public List<Msg_Mails.Msg_Mail> getMailList() {
                if (this.mailBuilder_ == null) {
                    return Collections.unmodifiableList(this.mail_);
                }
                return this.mailBuilder_.getMessageList();
            }

            public int getMailCount() {
                if (this.mailBuilder_ == null) {
                    return this.mail_.size();
                }
                return this.mailBuilder_.getCount();
            }

            public Msg_Mails.Msg_Mail getMail(int index) {
                if (this.mailBuilder_ == null) {
                    return this.mail_.get(index);
                }
                return this.mailBuilder_.getMessage(index);
            }

            public Builder setMail(int index, Msg_Mails.Msg_Mail value) {
                if (this.mailBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMailIsMutable();
                    this.mail_.set(index, value);
                    onChanged();
                } else {
                    this.mailBuilder_.setMessage(index, value);
                }
                return this;
            }

            public Builder setMail(int index, Msg_Mails.Msg_Mail.Builder builderForValue) {
                if (this.mailBuilder_ == null) {
                    ensureMailIsMutable();
                    this.mail_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    this.mailBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addMail(Msg_Mails.Msg_Mail value) {
                if (this.mailBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMailIsMutable();
                    this.mail_.add(value);
                    onChanged();
                } else {
                    this.mailBuilder_.addMessage(value);
                }
                return this;
            }

            public Builder addMail(int index, Msg_Mails.Msg_Mail value) {
                if (this.mailBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMailIsMutable();
                    this.mail_.add(index, value);
                    onChanged();
                } else {
                    this.mailBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addMail(Msg_Mails.Msg_Mail.Builder builderForValue) {
                if (this.mailBuilder_ == null) {
                    ensureMailIsMutable();
                    this.mail_.add(builderForValue.build());
                    onChanged();
                } else {
                    this.mailBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addMail(int index, Msg_Mails.Msg_Mail.Builder builderForValue) {
                if (this.mailBuilder_ == null) {
                    ensureMailIsMutable();
                    this.mail_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    this.mailBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllMail(Iterable<? extends Msg_Mails.Msg_Mail> values) {
                if (this.mailBuilder_ == null) {
                    ensureMailIsMutable();
                    GeneratedMessage.Builder.addAll(values, this.mail_);
                    onChanged();
                } else {
                    this.mailBuilder_.addAllMessages(values);
                }
                return this;
            }

            public Builder clearMail() {
                if (this.mailBuilder_ == null) {
                    this.mail_ = Collections.emptyList();
                    this.bitField0_ &= -5;
                    onChanged();
                } else {
                    this.mailBuilder_.clear();
                }
                return this;
            }

            public Builder removeMail(int index) {
                if (this.mailBuilder_ == null) {
                    ensureMailIsMutable();
                    this.mail_.remove(index);
                    onChanged();
                } else {
                    this.mailBuilder_.remove(index);
                }
                return this;
            }

            public Msg_Mails.Msg_Mail.Builder getMailBuilder(int index) {
                return (Msg_Mails.Msg_Mail.Builder)getMailFieldBuilder().getBuilder(index);
            }

            public Msg_Mails.Msg_MailOrBuilder getMailOrBuilder(int index) {
                if (this.mailBuilder_ == null) {
                    return this.mail_.get(index);
                }
                return this.mailBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends Msg_Mails.Msg_MailOrBuilder> getMailOrBuilderList() {
                if (this.mailBuilder_ != null) {
                    return this.mailBuilder_.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.mail_);
            }

            public Msg_Mails.Msg_Mail.Builder addMailBuilder() {
                return (Msg_Mails.Msg_Mail.Builder)getMailFieldBuilder().addBuilder(Msg_Mails.Msg_Mail.getDefaultInstance());
            }

            public Msg_Mails.Msg_Mail.Builder addMailBuilder(int index) {
                return (Msg_Mails.Msg_Mail.Builder)getMailFieldBuilder().addBuilder(index, Msg_Mails.Msg_Mail.getDefaultInstance());
            }

            public List<Msg_Mails.Msg_Mail.Builder> getMailBuilderList() {
                return getMailFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilder<Msg_Mails.Msg_Mail, Msg_Mails.Msg_Mail.Builder, Msg_Mails.Msg_MailOrBuilder> getMailFieldBuilder()
            {
                if (this.mailBuilder_ == null) {
                    this.mailBuilder_ = new RepeatedFieldBuilder(this.mail_, (this.bitField0_ & 0x4) == 4, getParentForChildren(), isClean());

                    this.mail_ = null;
                }
                return this.mailBuilder_;
            }
        }

        public static final int NS_FIELD_NUMBER = 3;

        public static final int BOXID_FIELD_NUMBER = 2;

        public static final int MAIL_FIELD_NUMBER = 6;
        private static final Msg_Mails defaultInstance;
        private static final long serialVersionUID = 0L;
        private int bitField0_;
        private Object ns_;
        private Object boxid_;
        private List<Msg_Mail> mail_;
        private byte memoizedIsInitialized = -1;

        private int memoizedSerializedSize = -1;

        static {
            defaultInstance = new Msg_Mails(true);

            defaultInstance.initFields();
        }
      
        private Msg_Mails(Builder builder) {
            super(builder);
        }

        private Msg_Mails(boolean noInit) {
        }

        public static Msg_Mails getDefaultInstance() {
            return defaultInstance;
        }

        public Msg_Mails getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return PB_Mail.internal_static_com_cytavio_mobile_proto_Msg_Mails_descriptor;
        }

        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return PB_Mail.internal_static_com_cytavio_mobile_proto_Msg_Mails_fieldAccessorTable;
        }

        public boolean hasNs() {
            return (this.bitField0_ & 0x1) == 1;
        }

        public String getNs() {
            Object ref = this.ns_;
            if ((ref instanceof String)) {
                return (String)ref;
            }
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
                this.ns_ = s;
            }
            return s;
        }

        private ByteString getNsBytes() {
            Object ref = this.ns_;
            if ((ref instanceof String)) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.ns_ = b;
                return b;
            }
            return (ByteString)ref;
        }

        public boolean hasBoxid() {
            return (this.bitField0_ & 0x2) == 2;
        }

        public String getBoxid() {
            Object ref = this.boxid_;
            if ((ref instanceof String)) {
                return (String)ref;
            }
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
                this.boxid_ = s;
            }
            return s;
        }

        private ByteString getBoxidBytes() {
            Object ref = this.boxid_;
            if ((ref instanceof String)) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.boxid_ = b;
                return b;
            }
            return (ByteString)ref;
        }

        public List<Msg_Mail> getMailList() {
            return this.mail_;
        }

        public List<? extends Msg_MailOrBuilder> getMailOrBuilderList() {
            return this.mail_;
        }

        public int getMailCount() {
            return this.mail_.size();
        }

        public Msg_Mail getMail(int index) {
            return this.mail_.get(index);
        }

        public Msg_MailOrBuilder getMailOrBuilder(int index) {
            return this.mail_.get(index);
        }

        private void initFields() {
            this.ns_ = "";
            this.boxid_ = "";
            this.mail_ = Collections.emptyList();
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 0x2) == 2) {
                output.writeBytes(2, getBoxidBytes());
            }
            if ((this.bitField0_ & 0x1) == 1) {
                output.writeBytes(3, getNsBytes());
            }
            for (int i = 0; i < this.mail_.size(); i++) {
                output.writeMessage(6, this.mail_.get(i));
            }

            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, getBoxidBytes());
            }
            if ((this.bitField0_ & 0x1) == 1) {
                size += CodedOutputStream.computeBytesSize(3, getNsBytes());
            }
            for (int i = 0; i < this.mail_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(6, this.mail_.get(i));
            }

            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

   
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static Msg_Mails parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
        }

        public static Msg_Mails parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
        }

        public static Msg_Mails parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
        }

        public static Msg_Mails parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
        }

        public static Msg_Mails parseFrom(InputStream input) throws IOException {
            return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
        }

        public static Msg_Mails parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return ((Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
        }

        public static Msg_Mails parseDelimitedFrom(InputStream input) throws IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(input)) {
                return builder.buildParsed();
            }
            return null;
        }

        public static Msg_Mails parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
                return builder.buildParsed();
            }
            return null;
        }

        public static Msg_Mails parseFrom(CodedInputStream input) throws IOException {
            return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
        }

        public static Msg_Mails parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return ((Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(Msg_Mails prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static interface Msg_MailOrBuilder
                extends MessageOrBuilder {

            public abstract boolean hasId();

            public abstract String getId();

            public abstract boolean hasContent();

            public abstract String getContent();

            public abstract boolean hasTitle();

            public abstract String getTitle();

            public abstract boolean hasAccount();

            public abstract String getAccount();

            public abstract boolean hasStatus();

            public abstract String getStatus();

            public abstract boolean hasFrom();

            public abstract String getFrom();

            public abstract boolean hasBox();

            public abstract String getBox();

            public abstract boolean hasTo();

            public abstract String getTo();

            public abstract boolean hasCc();

            public abstract String getCc();

            public abstract boolean hasDateSent();

            public abstract long getDateSent();

            public abstract boolean hasDate();

            public abstract long getDate();

            public abstract boolean hasEmailSize();

            public abstract long getEmailSize();

            public abstract List<PB_Files.Msg_Files.Msg_File> getAttachsList();

            public abstract PB_Files.Msg_Files.Msg_File getAttachs(int index);

            public abstract int getAttachsCount();

            public abstract List<? extends PB_Files.Msg_Files.Msg_FileOrBuilder> getAttachsOrBuilderList();

            public abstract PB_Files.Msg_Files.Msg_FileOrBuilder getAttachsOrBuilder(int index);
        }
    }

    public static interface Msg_MailsOrBuilder
            extends MessageOrBuilder {

        public abstract boolean hasNs();

        public abstract String getNs();

        public abstract boolean hasBoxid();

        public abstract String getBoxid();

        public abstract List<Msg_Mails.Msg_Mail> getMailList();

        public abstract Msg_Mails.Msg_Mail getMail(int index);

        public abstract int getMailCount();

        public abstract List<? extends Msg_Mails.Msg_MailOrBuilder> getMailOrBuilderList();

        public abstract Msg_Mails.Msg_MailOrBuilder getMailOrBuilder(int index);
    }

    private static Descriptors.Descriptor internal_static_com_cytavio_mobile_proto_Msg_Mails_descriptor;

    private static GeneratedMessage.FieldAccessorTable internal_static_com_cytavio_mobile_proto_Msg_Mails_fieldAccessorTable;

    private static Descriptors.Descriptor internal_static_com_cytavio_mobile_proto_Msg_Mails_Msg_Mail_descriptor;

    private static GeneratedMessage.FieldAccessorTable internal_static_com_cytavio_mobile_proto_Msg_Mails_Msg_Mail_fieldAccessorTable;

    private static Descriptors.FileDescriptor descriptor;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = {
                "\n\nMail.proto\u0012\u0015com.zsoa.mobile.proto\u001a\u000bfiles.proto\"\u00db\u0002\n\tMsg_Mails\u0012\n\n\u0002ns\u0018\u0003 \u0001(\t\u0012\r\n\u0005boxid\u0018\u0002 \u0001(\t\u00127\n\u0004mail\u0018\u0006 \u0003(\u000b2).com.zsoa.mobile.proto.Msg_Mails.Msg_Mail\u001a\u00f9\u0001\n\bMsg_Mail\u0012\n\n\u0002id\u0018\u0001 \u0001(\t\u0012\u000f\n\u0007content\u0018\u0002 \u0001(\t\u0012\r\n\u0005title\u0018\r \u0001(\t\u0012\u000f\n\u0007account\u0018\u0003 \u0001(\t\u0012\u000e\n\u0006status\u0018\u0004 \u0001(\t\u0012\f\n\u0004from\u0018\u0005 \u0001(\t\u0012\u000b\n\u0003box\u0018\u0006 \u0001(\t\u0012\n\n\u0002to\u0018\u0007 \u0001(\t\u0012\n\n\u0002cc\u0018\b \u0001(\t\u0012\u0010\n\bdateSent\u0018\t \u0001(\u0003\u0012\f\n\u0004date\u0018\n \u0001(\u0003\u0012\u0011\n\temailSize\u0018\u000b \u0001(\u0003\u0012:\n\u0007attachs\u0018\f \u0003(\u000b2).com.zsoa.mobile.proto.Msg_Files.Msg_FileB\t",
                "B\u0007PB_Mail" };

        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                PB_Mail.descriptor = root;
                PB_Mail.internal_static_com_cytavio_mobile_proto_Msg_Mails_descriptor = (Descriptors.Descriptor)PB_Mail.getDescriptor().getMessageTypes().get(0);

                PB_Mail.internal_static_com_cytavio_mobile_proto_Msg_Mails_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PB_Mail.internal_static_com_cytavio_mobile_proto_Msg_Mails_descriptor, new String[] { "Ns", "Boxid", "Mail" }, PB_Mail.Msg_Mails.class, PB_Mail.Msg_Mails.Builder.class);

                PB_Mail.internal_static_com_cytavio_mobile_proto_Msg_Mails_Msg_Mail_descriptor = (Descriptors.Descriptor)PB_Mail.internal_static_com_cytavio_mobile_proto_Msg_Mails_descriptor.getNestedTypes().get(0);

                PB_Mail.internal_static_com_cytavio_mobile_proto_Msg_Mails_Msg_Mail_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PB_Mail.internal_static_com_cytavio_mobile_proto_Msg_Mails_Msg_Mail_descriptor, new String[] { "Id", "Content", "Title", "Account", "Status", "From", "Box", "To", "Cc", "DateSent", "Date", "EmailSize", "Attachs" }, PB_Mail.Msg_Mails.Msg_Mail.class, PB_Mail.Msg_Mails.Msg_Mail.Builder.class);

                return null;
            }
        };

        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] {

                PB_Files.getDescriptor() }, assigner);
    }
}
