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

public final class PB_Dialog {
    private static Descriptors.Descriptor internal_static_com_cytavio_mobile_proto_Msg_Dialogs_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_cytavio_mobile_proto_Msg_Dialogs_fieldAccessorTable;
    private static Descriptors.Descriptor internal_static_com_cytavio_mobile_proto_Msg_Dialogs_Msg_Dialog_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_cytavio_mobile_proto_Msg_Dialogs_Msg_Dialog_fieldAccessorTable;

    public interface Msg_DialogsOrBuilder extends MessageOrBuilder {
        boolean hasNs();

        String getNs();

        List<Msg_Dialogs.Msg_Dialog> getDialogList();

        Msg_Dialogs.Msg_Dialog getDialog(int i);

        int getDialogCount();

        List<? extends Msg_Dialogs.Msg_DialogOrBuilder> getDialogOrBuilderList();

        Msg_Dialogs.Msg_DialogOrBuilder getDialogOrBuilder(int i);
    }

    public static final class Msg_Dialogs extends GeneratedMessage implements Msg_DialogsOrBuilder {
        private static final Msg_Dialogs defaultInstance = new Msg_Dialogs(true);
        public static final int DIALOG_FIELD_NUMBER = 6;
        public static final int NS_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0;
        private int bitField0_;
        private List<Msg_Dialog> dialog_;
        private Object ns_;

        private Msg_Dialogs(boolean noInit) {
        }

        static {
            defaultInstance.initFields();
        }

        public static Msg_Dialogs getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public Msg_Dialogs getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return PB_Dialog.internal_static_com_cytavio_mobile_proto_Msg_Dialogs_descriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return PB_Dialog.internal_static_com_cytavio_mobile_proto_Msg_Dialogs_fieldAccessorTable;
        }

        public static final class Msg_Dialog extends GeneratedMessage implements Msg_DialogOrBuilder {
            public static final int ATTACHS_FIELD_NUMBER = 8;
            public static final int CONTENT_FIELD_NUMBER = 2;
            public static final int DATEFROM_FIELD_NUMBER = 5;
            public static final int ID_FIELD_NUMBER = 1;
            public static final int PARTS_FIELD_NUMBER = 3;
            public static final int USER_FIELD_NUMBER = 4;
            private static final long serialVersionUID = 0;
            private static final Msg_Dialog defaultInstance = new Msg_Dialog(true);
            private List<PB_Files.Msg_Files.Msg_File> attachs_;
            private int bitField0_;
            private Object content_;
            private long dateFrom_;
            private Object id_;
            private Object parts_;
            private Object user_;

            private Msg_Dialog(boolean noInit) {
            }

            static {
                defaultInstance.initFields();
            }

            public static Msg_Dialog getDefaultInstance() {
                return defaultInstance;
            }

            @Override
            public Msg_Dialog getDefaultInstanceForType() {
                return defaultInstance;
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return PB_Dialog.internal_static_com_cytavio_mobile_proto_Msg_Dialogs_Msg_Dialog_descriptor;
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return PB_Dialog.internal_static_com_cytavio_mobile_proto_Msg_Dialogs_Msg_Dialog_fieldAccessorTable;
            }

            public static final class Builder extends GeneratedMessage.Builder<Builder> implements Msg_DialogOrBuilder {
                private RepeatedFieldBuilder<PB_Files.Msg_Files.Msg_File, PB_Files.Msg_Files.Msg_File.Builder, PB_Files.Msg_Files.Msg_FileOrBuilder> attachsBuilder_;
                private List<PB_Files.Msg_Files.Msg_File> attachs_ = Collections.emptyList();
                private int bitField0_;
                private long dateFrom_;
                private Object content_ = "";
                private Object id_ = "";
                private Object parts_ = "";
                private Object user_ = "";

                public static final Descriptors.Descriptor getDescriptor() {
                    return PB_Dialog.internal_static_com_cytavio_mobile_proto_Msg_Dialogs_Msg_Dialog_descriptor;
                }

                @Override
                protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                    return PB_Dialog.internal_static_com_cytavio_mobile_proto_Msg_Dialogs_Msg_Dialog_fieldAccessorTable;
                }

                private Builder() {
                    maybeForceBuilderInitialization();
                }

                private Builder(GeneratedMessage.BuilderParent parent) {
                    super(parent);
                    maybeForceBuilderInitialization();
                }

                private void maybeForceBuilderInitialization() {
                    if (alwaysUseFieldBuilders) {
                        getAttachsFieldBuilder();
                    }
                }

                private static Builder create() {
                    return new Builder();
                }

                @Override
                public Builder clear() {
                    super.clear();
                    this.id_ = "";
                    this.bitField0_ &=-2;
                    this.content_ = "";
                    this.bitField0_ &=-3;
                    this.parts_ = "";
                    this.bitField0_ &=-5;
                    this.user_ = "";
                    this.bitField0_ &=-9;
                    this.dateFrom_ = 0;
                    this.bitField0_ &=-17;
                    if (this.attachsBuilder_ == null) {
                        this.attachs_ = Collections.emptyList();
                        this.bitField0_ &=-33;
                    } else {
                        this.attachsBuilder_.clear();
                    }
                    return this;
                }

                @Override
                public Builder clone() {
                    return create().mergeFrom(buildPartial());
                }

                @Override
                public Descriptors.Descriptor getDescriptorForType() {
                    return Msg_Dialog.getDescriptor();
                }

                @Override
                public Msg_Dialog getDefaultInstanceForType() {
                    return Msg_Dialog.getDefaultInstance();
                }

                @Override
                public Msg_Dialog build() {
                    Msg_Dialog result = buildPartial();
                    if (result.isInitialized()) {
                        return result;
                    }
                    throw newUninitializedMessageException(result);
                }

                private Msg_Dialog buildParsed() throws InvalidProtocolBufferException {
                    Msg_Dialog result = buildPartial();
                    if (result.isInitialized()) {
                        return result;
                    }
                    throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
                }

                @Override
                public Msg_Dialog buildPartial() {
                    Msg_Dialog result = new Msg_Dialog(this);
                    int from_bitField0_ = this.bitField0_;
                    int to_bitField0_ = 0;
                    if ((from_bitField0_ & 1) == 1) {
                        to_bitField0_ |= 1;
                    }
                    result.id_ = this.id_;
                    if ((from_bitField0_ & 2) == 2) {
                        to_bitField0_ |= 2;
                    }
                    result.content_ = this.content_;
                    if ((from_bitField0_ & 4) == 4) {
                        to_bitField0_ |= 4;
                    }
                    result.parts_ = this.parts_;
                    if ((from_bitField0_ & 8) == 8) {
                        to_bitField0_ |= 8;
                    }
                    result.user_ = this.user_;
                    if ((from_bitField0_ & 16) == 16) {
                        to_bitField0_ |= 16;
                    }
                    result.dateFrom_ = this.dateFrom_;
                    if (this.attachsBuilder_ == null) {
                        if ((this.bitField0_ & 32) == 32) {
                            this.attachs_ =  Collections.unmodifiableList(this.attachs_);
                            this.bitField0_ = this.bitField0_ & -33;
                        }
                        result.attachs_ = this.attachs_;
                    } else {
                        result.attachs_ = this.attachsBuilder_.build();
                    }
                    result.bitField0_ = to_bitField0_;
                    onBuilt();
                    return result;
                }

                @Override
                public Builder mergeFrom(Message other) {
                    if (other instanceof Msg_Dialog) {
                        return mergeFrom((Msg_Dialog)other);
                    }
                    super.mergeFrom(other);
                    return this;
                }

                public Builder mergeFrom(Msg_Dialog other) {
                    RepeatedFieldBuilder<PB_Files.Msg_Files.Msg_File, PB_Files.Msg_Files.Msg_File.Builder, PB_Files.Msg_Files.Msg_FileOrBuilder> repeatedFieldBuilder = null;
                    if (other != Msg_Dialog.getDefaultInstance()) {
                        if (other.hasId()) {
                            setId(other.getId());
                        }
                        if (other.hasContent()) {
                            setContent(other.getContent());
                        }
                        if (other.hasParts()) {
                            setParts(other.getParts());
                        }
                        if (other.hasUser()) {
                            setUser(other.getUser());
                        }
                        if (other.hasDateFrom()) {
                            setDateFrom(other.getDateFrom());
                        }
                        if (this.attachsBuilder_ == null) {
                            if (!other.attachs_.isEmpty()) {
                                if (this.attachs_.isEmpty()) {
                                    this.attachs_ = other.attachs_;
                                    this.bitField0_ &= -33;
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
                                this.bitField0_ = this.bitField0_ & -33;
                                if (Msg_Dialog.alwaysUseFieldBuilders) {
                                    repeatedFieldBuilder = getAttachsFieldBuilder();
                                }
                                this.attachsBuilder_ = repeatedFieldBuilder;
                            } else {
                                this.attachsBuilder_.addAllMessages(other.attachs_);
                            }
                        }
                        mergeUnknownFields(other.getUnknownFields());
                    }
                    return this;
                }

                @Override
                public final boolean isInitialized() {
                    return true;
                }

                @Override
                public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    ExtensionRegistryLite extensionRegistryLite = extensionRegistry;
                    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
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
                                this.content_ = input.readBytes();
                                break;
                            case 26:
                                this.bitField0_ |= 4;
                                this.parts_ = input.readBytes();
                                break;
                            case 34:
                                this.bitField0_ |= 8;
                                this.user_ = input.readBytes();
                                break;
                            case 40:
                                this.bitField0_ |= 16;
                                this.dateFrom_ = input.readInt64();
                                break;
                            case 66:
                                PB_Files.Msg_Files.Msg_File.Builder subBuilder = PB_Files.Msg_Files.Msg_File.newBuilder();
                                input.readMessage(subBuilder, extensionRegistryLite);
                                addAttachs(subBuilder.buildPartial());
                                break;
                            default:
                                if (parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    break;
                                } else {
                                    setUnknownFields(unknownFields.build());
                                    onChanged();
                                    return this;
                                }
                        }
                    }
                }

                @Override
                public boolean hasId() {
                    return (this.bitField0_ & 1) == 1;
                }

                @Override
                public String getId() {
                    Object ref = this.id_;
                    if (ref instanceof String) {
                        return (String)ref;
                    }
                    String s = ((ByteString)ref).toStringUtf8();
                    this.id_ = s;
                    return s;
                }

                public Builder setId(String value) {
                    if (value != null) {
                        this.bitField0_ |= 1;
                        this.id_ = value;
                        onChanged();
                        return this;
                    }
                    throw new NullPointerException();
                }

                public Builder clearId() {
                    this.bitField0_ &=-2;
                    this.id_ = Msg_Dialog.getDefaultInstance().getId();
                    onChanged();
                    return this;
                }

                void setId(ByteString value) {
                    this.bitField0_ |= 1;
                    this.id_ = value;
                    onChanged();
                }

                @Override
                public boolean hasContent() {
                    return (this.bitField0_ & 2) == 2;
                }

                @Override
                public String getContent() {
                    Object ref = this.content_;
                    if (ref instanceof String) {
                        return (String)ref;
                    }
                    String s = ((ByteString)ref).toStringUtf8();
                    this.content_ = s;
                    return s;
                }

                public Builder setContent(String value) {
                    if (value != null) {
                        this.bitField0_ |= 2;
                        this.content_ = value;
                        onChanged();
                        return this;
                    }
                    throw new NullPointerException();
                }

                public Builder clearContent() {
                    this.bitField0_ &=-3;
                    this.content_ = Msg_Dialog.getDefaultInstance().getContent();
                    onChanged();
                    return this;
                }

                void setContent(ByteString value) {
                    this.bitField0_ |= 2;
                    this.content_ = value;
                    onChanged();
                }

                @Override
                public boolean hasParts() {
                    return (this.bitField0_ & 4) == 4;
                }

                @Override
                public String getParts() {
                    Object ref = this.parts_;
                    if (ref instanceof String) {
                        return (String)ref;
                    }
                    String s = ((ByteString)ref).toStringUtf8();
                    this.parts_ = s;
                    return s;
                }

                public Builder setParts(String value) {
                    if (value != null) {
                        this.bitField0_ |= 4;
                        this.parts_ = value;
                        onChanged();
                        return this;
                    }
                    throw new NullPointerException();
                }

                public Builder clearParts() {
                    this.bitField0_ &=-5;
                    this.parts_ = Msg_Dialog.getDefaultInstance().getParts();
                    onChanged();
                    return this;
                }

                void setParts(ByteString value) {
                    this.bitField0_ |= 4;
                    this.parts_ = value;
                    onChanged();
                }

                @Override
                public boolean hasUser() {
                    return (this.bitField0_ & 8) == 8;
                }

                @Override
                public String getUser() {
                    Object ref = this.user_;
                    if (ref instanceof String) {
                        return (String)ref;
                    }
                    String s = ((ByteString)ref).toStringUtf8();
                    this.user_ = s;
                    return s;
                }

                public Builder setUser(String value) {
                    if (value != null) {
                        this.bitField0_ |= 8;
                        this.user_ = value;
                        onChanged();
                        return this;
                    }
                    throw new NullPointerException();
                }

                public Builder clearUser() {
                    this.bitField0_ &=-9;
                    this.user_ = Msg_Dialog.getDefaultInstance().getUser();
                    onChanged();
                    return this;
                }

                void setUser(ByteString value) {
                    this.bitField0_ |= 8;
                    this.user_ = value;
                    onChanged();
                }

                @Override
                public boolean hasDateFrom() {
                    return (this.bitField0_ & 16) == 16;
                }

                @Override
                public long getDateFrom() {
                    return this.dateFrom_;
                }

                public Builder setDateFrom(long value) {
                    this.bitField0_ |= 16;
                    this.dateFrom_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearDateFrom() {
                    this.bitField0_ &=-17;
                    this.dateFrom_ = 0;
                    onChanged();
                    return this;
                }

                private void ensureAttachsIsMutable() {
                    if ((this.bitField0_ & 32) != 32) {
                        this.attachs_ = new ArrayList(this.attachs_);
                        this.bitField0_ |= 32;
                    }
                }

                @Override
                public List<PB_Files.Msg_Files.Msg_File> getAttachsList() {
                    if (this.attachsBuilder_ == null) {
                        return Collections.unmodifiableList(this.attachs_);
                    }
                    return this.attachsBuilder_.getMessageList();
                }

                @Override
                public int getAttachsCount() {
                    if (this.attachsBuilder_ == null) {
                        return this.attachs_.size();
                    }
                    return this.attachsBuilder_.getCount();
                }

                @Override
                public PB_Files.Msg_Files.Msg_File getAttachs(int index) {
                    if (this.attachsBuilder_ == null) {
                        return this.attachs_.get(index);
                    }
                    return this.attachsBuilder_.getMessage(index);
                }

                public Builder setAttachs(int index, PB_Files.Msg_Files.Msg_File value) {
                    RepeatedFieldBuilder<PB_Files.Msg_Files.Msg_File, PB_Files.Msg_Files.Msg_File.Builder, PB_Files.Msg_Files.Msg_FileOrBuilder> repeatedFieldBuilder = this.attachsBuilder_;
                    if (repeatedFieldBuilder == null) {
                        if (value != null) {
                            ensureAttachsIsMutable();
                            this.attachs_.set(index, value);
                            onChanged();
                        } else {
                            throw new NullPointerException();
                        }
                    } else {
                        repeatedFieldBuilder.setMessage(index, value);
                    }
                    return this;
                }

                public Builder setAttachs(int index, PB_Files.Msg_Files.Msg_File.Builder builderForValue) {
                    RepeatedFieldBuilder<PB_Files.Msg_Files.Msg_File, PB_Files.Msg_Files.Msg_File.Builder, PB_Files.Msg_Files.Msg_FileOrBuilder> repeatedFieldBuilder = this.attachsBuilder_;
                    if (repeatedFieldBuilder == null) {
                        ensureAttachsIsMutable();
                        this.attachs_.set(index, builderForValue.build());
                        onChanged();
                    } else {
                        repeatedFieldBuilder.setMessage(index, builderForValue.build());
                    }
                    return this;
                }

                public Builder addAttachs(PB_Files.Msg_Files.Msg_File value) {
                    RepeatedFieldBuilder<PB_Files.Msg_Files.Msg_File, PB_Files.Msg_Files.Msg_File.Builder, PB_Files.Msg_Files.Msg_FileOrBuilder> repeatedFieldBuilder = this.attachsBuilder_;
                    if (repeatedFieldBuilder == null) {
                        if (value != null) {
                            ensureAttachsIsMutable();
                            this.attachs_.add(value);
                            onChanged();
                        } else {
                            throw new NullPointerException();
                        }
                    } else {
                        repeatedFieldBuilder.addMessage(value);
                    }
                    return this;
                }

                public Builder addAttachs(int index, PB_Files.Msg_Files.Msg_File value) {
                    RepeatedFieldBuilder<PB_Files.Msg_Files.Msg_File, PB_Files.Msg_Files.Msg_File.Builder, PB_Files.Msg_Files.Msg_FileOrBuilder> repeatedFieldBuilder = this.attachsBuilder_;
                    if (repeatedFieldBuilder == null) {
                        if (value != null) {
                            ensureAttachsIsMutable();
                            this.attachs_.add(index, value);
                            onChanged();
                        } else {
                            throw new NullPointerException();
                        }
                    } else {
                        repeatedFieldBuilder.addMessage(index, value);
                    }
                    return this;
                }

                public Builder addAttachs(PB_Files.Msg_Files.Msg_File.Builder builderForValue) {
                    RepeatedFieldBuilder<PB_Files.Msg_Files.Msg_File, PB_Files.Msg_Files.Msg_File.Builder, PB_Files.Msg_Files.Msg_FileOrBuilder> repeatedFieldBuilder = this.attachsBuilder_;
                    if (repeatedFieldBuilder == null) {
                        ensureAttachsIsMutable();
                        this.attachs_.add(builderForValue.build());
                        onChanged();
                    } else {
                        repeatedFieldBuilder.addMessage(builderForValue.build());
                    }
                    return this;
                }

                public Builder addAttachs(int index, PB_Files.Msg_Files.Msg_File.Builder builderForValue) {
                    RepeatedFieldBuilder<PB_Files.Msg_Files.Msg_File, PB_Files.Msg_Files.Msg_File.Builder, PB_Files.Msg_Files.Msg_FileOrBuilder> repeatedFieldBuilder = this.attachsBuilder_;
                    if (repeatedFieldBuilder == null) {
                        ensureAttachsIsMutable();
                        this.attachs_.add(index, builderForValue.build());
                        onChanged();
                    } else {
                        repeatedFieldBuilder.addMessage(index, builderForValue.build());
                    }
                    return this;
                }

                public Builder addAllAttachs(Iterable<? extends PB_Files.Msg_Files.Msg_File> values) {
                    RepeatedFieldBuilder<PB_Files.Msg_Files.Msg_File, PB_Files.Msg_Files.Msg_File.Builder, PB_Files.Msg_Files.Msg_FileOrBuilder> repeatedFieldBuilder = this.attachsBuilder_;
                    if (repeatedFieldBuilder == null) {
                        ensureAttachsIsMutable();
                        GeneratedMessage.Builder.addAll(values, this.attachs_);
                        onChanged();
                    } else {
                        repeatedFieldBuilder.addAllMessages(values);
                    }
                    return this;
                }

                public Builder clearAttachs() {
                    if (this.attachsBuilder_ == null) {
                        this.attachs_ = Collections.emptyList();
                        this.bitField0_ &=-33;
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

                @Override
                public PB_Files.Msg_Files.Msg_FileOrBuilder getAttachsOrBuilder(int index) {
                    RepeatedFieldBuilder<PB_Files.Msg_Files.Msg_File, PB_Files.Msg_Files.Msg_File.Builder, PB_Files.Msg_Files.Msg_FileOrBuilder> repeatedFieldBuilder = this.attachsBuilder_;
                    if (repeatedFieldBuilder == null) {
                        return this.attachs_.get(index);
                    }
                    return repeatedFieldBuilder.getMessageOrBuilder(index);
                }

                @Override
                public List<? extends PB_Files.Msg_Files.Msg_FileOrBuilder> getAttachsOrBuilderList() {
                    RepeatedFieldBuilder<PB_Files.Msg_Files.Msg_File, PB_Files.Msg_Files.Msg_File.Builder, PB_Files.Msg_Files.Msg_FileOrBuilder> repeatedFieldBuilder = this.attachsBuilder_;
                    if (repeatedFieldBuilder != null) {
                        return repeatedFieldBuilder.getMessageOrBuilderList();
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

                private RepeatedFieldBuilder<PB_Files.Msg_Files.Msg_File, PB_Files.Msg_Files.Msg_File.Builder, PB_Files.Msg_Files.Msg_FileOrBuilder> getAttachsFieldBuilder() {
                    if (this.attachsBuilder_ == null) {
                        this.attachsBuilder_ = new RepeatedFieldBuilder<>(this.attachs_, (this.bitField0_ & 32) == 32, getParentForChildren(), isClean());
                        this.attachs_ = null;
                    }
                    return this.attachsBuilder_;
                }
            }

            public static Builder newBuilder() {
                return Builder.create();
            }

            @Override
            public Builder newBuilderForType() {
                return newBuilder();
            }

            public static Builder newBuilder(Msg_Dialog prototype) {
                return newBuilder().mergeFrom(prototype);
            }

            @Override
            public Builder toBuilder() {
                return newBuilder(this);
            }

            @Override
            protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
                Builder builder = new Builder(parent);
                return builder;
            }

            private Msg_Dialog(Builder builder) {
                super(builder);
                this.memoizedIsInitialized = -1;
                this.memoizedSerializedSize = -1;
            }

            @Override
            public boolean hasId() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public String getId() {
                Object ref = this.id_;
                if (ref instanceof String) {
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
                if (!(ref instanceof String)) {
                    return (ByteString)ref;
                }
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.id_ = b;
                return b;
            }

            @Override
            public boolean hasContent() {
                return (this.bitField0_ & 2) == 2;
            }

            @Override
            public String getContent() {
                Object ref = this.content_;
                if (ref instanceof String) {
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
                if (!(ref instanceof String)) {
                    return (ByteString)ref;
                }
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.content_ = b;
                return b;
            }

            @Override
            public boolean hasParts() {
                return (this.bitField0_ & 4) == 4;
            }

            @Override
            public String getParts() {
                Object ref = this.parts_;
                if (ref instanceof String) {
                    return (String)ref;
                }
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    this.parts_ = s;
                }
                return s;
            }

            private ByteString getPartsBytes() {
                Object ref = this.parts_;
                if (!(ref instanceof String)) {
                    return (ByteString)ref;
                }
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.parts_ = b;
                return b;
            }

            @Override
            public boolean hasUser() {
                return (this.bitField0_ & 8) == 8;
            }

            @Override
            public String getUser() {
                Object ref = this.user_;
                if (ref instanceof String) {
                    return (String)ref;
                }
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    this.user_ = s;
                }
                return s;
            }

            private ByteString getUserBytes() {
                Object ref = this.user_;
                if (!(ref instanceof String)) {
                    return (ByteString)ref;
                }
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.user_ = b;
                return b;
            }

            @Override
            public boolean hasDateFrom() {
                return (this.bitField0_ & 16) == 16;
            }

            @Override
            public long getDateFrom() {
                return this.dateFrom_;
            }

            @Override
            public List<PB_Files.Msg_Files.Msg_File> getAttachsList() {
                return this.attachs_;
            }

            @Override
            public List<? extends PB_Files.Msg_Files.Msg_FileOrBuilder> getAttachsOrBuilderList() {
                return this.attachs_;
            }

            @Override
            public int getAttachsCount() {
                return this.attachs_.size();
            }

            @Override
            public PB_Files.Msg_Files.Msg_File getAttachs(int index) {
                return this.attachs_.get(index);
            }

            @Override
            public PB_Files.Msg_Files.Msg_FileOrBuilder getAttachsOrBuilder(int index) {
                return this.attachs_.get(index);
            }

            private void initFields() {
                this.id_ = "";
                this.content_ = "";
                this.parts_ = "";
                this.user_ = "";
                this.dateFrom_ = 0;
                this.attachs_ = Collections.emptyList();
            }

            private byte memoizedIsInitialized = -1;
            @Override
            public final boolean isInitialized() {
                byte isInitialized = this.memoizedIsInitialized;
                if (isInitialized == 1) {
                    return true;
                }
                if (isInitialized == 0) {
                    return false;
                }
                this.memoizedIsInitialized = 1;
                return true;
            }

            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                getSerializedSize();
                if ((this.bitField0_ & 1) == 1) {
                    output.writeBytes(1, getIdBytes());
                }
                if ((this.bitField0_ & 2) == 2) {
                    output.writeBytes(2, getContentBytes());
                }
                if ((this.bitField0_ & 4) == 4) {
                    output.writeBytes(3, getPartsBytes());
                }
                if ((this.bitField0_ & 8) == 8) {
                    output.writeBytes(4, getUserBytes());
                }
                if ((this.bitField0_ & 16) == 16) {
                    output.writeInt64(5, this.dateFrom_);
                }
                for (int i = 0; i < this.attachs_.size(); i++) {
                    output.writeMessage(8, this.attachs_.get(i));
                }
                getUnknownFields().writeTo(output);
            }

            private int memoizedSerializedSize = -1;
            @Override
            public int getSerializedSize() {
                int size = this.memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }
                int size2 = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size2 = 0 + CodedOutputStream.computeBytesSize(1, getIdBytes());
                }
                if ((this.bitField0_ & 2) == 2) {
                    size2 += CodedOutputStream.computeBytesSize(2, getContentBytes());
                }
                if ((this.bitField0_ & 4) == 4) {
                    size2 += CodedOutputStream.computeBytesSize(3, getPartsBytes());
                }
                if ((this.bitField0_ & 8) == 8) {
                    size2 += CodedOutputStream.computeBytesSize(4, getUserBytes());
                }
                if ((this.bitField0_ & 16) == 16) {
                    size2 += CodedOutputStream.computeInt64Size(5, this.dateFrom_);
                }
                for (int i = 0; i < this.attachs_.size(); i++) {
                    size2 += CodedOutputStream.computeMessageSize(8, this.attachs_.get(i));
                }
                int size3 = size2 + getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size3;
                return size3;
            }

            @Override
            protected Object writeReplace() throws ObjectStreamException {
                return super.writeReplace();
            }

            public static Msg_Dialog parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return newBuilder().mergeFrom(data).buildParsed();
            }

            public static Msg_Dialog parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
            }

            public static Msg_Dialog parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return newBuilder().mergeFrom(data).buildParsed();
            }

            public static Msg_Dialog parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
            }

            public static Msg_Dialog parseFrom(InputStream input) throws IOException {
                return newBuilder().mergeFrom(input).buildParsed();
            }

            public static Msg_Dialog parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
            }

            public static Msg_Dialog parseDelimitedFrom(InputStream input) throws IOException {
                Builder builder = newBuilder();
                if (builder.mergeDelimitedFrom(input)) {
                    return builder.buildParsed();
                }
                return null;
            }

            public static Msg_Dialog parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Builder builder = newBuilder();
                if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
                    return builder.buildParsed();
                }
                return null;
            }

            public static Msg_Dialog parseFrom(CodedInputStream input) throws IOException {
                return newBuilder().mergeFrom(input).buildParsed();
            }

            public static Msg_Dialog parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
            }
        }

        public interface Msg_DialogOrBuilder extends MessageOrBuilder {
            List<PB_Files.Msg_Files.Msg_File> getAttachsList();

            PB_Files.Msg_Files.Msg_File getAttachs(int i);

            int getAttachsCount();

            List<? extends PB_Files.Msg_Files.Msg_FileOrBuilder> getAttachsOrBuilderList();

            PB_Files.Msg_Files.Msg_FileOrBuilder getAttachsOrBuilder(int i);

            boolean hasContent();

            String getContent();

            boolean hasParts();

            String getParts();

            boolean hasUser();

            String getUser();

            boolean hasDateFrom();

            long getDateFrom();

            boolean hasId();

            String getId();
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements Msg_DialogsOrBuilder {
            private RepeatedFieldBuilder<Msg_Dialog, Msg_Dialog.Builder, Msg_DialogOrBuilder> dialogBuilder_;
            private List<Msg_Dialog> dialog_ = Collections.emptyList();
            private int bitField0_;
            private Object ns_ = "";

            public static final Descriptors.Descriptor getDescriptor() {
                return PB_Dialog.internal_static_com_cytavio_mobile_proto_Msg_Dialogs_descriptor;
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return PB_Dialog.internal_static_com_cytavio_mobile_proto_Msg_Dialogs_fieldAccessorTable;
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (alwaysUseFieldBuilders) {
                    getDialogFieldBuilder();
                }
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                this.ns_ = "";
                this.bitField0_ &=-2;
                if (this.dialogBuilder_ == null) {
                    this.dialog_ = Collections.emptyList();
                    this.bitField0_ &=-3;
                } else {
                    this.dialogBuilder_.clear();
                }
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return Msg_Dialogs.getDescriptor();
            }

            @Override
            public Msg_Dialogs getDefaultInstanceForType() {
                return Msg_Dialogs.getDefaultInstance();
            }

            @Override
            public Msg_Dialogs build() {
                Msg_Dialogs result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            private Msg_Dialogs buildParsed() throws InvalidProtocolBufferException {
                Msg_Dialogs result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
            }

            @Override
            public Msg_Dialogs buildPartial() {
                Msg_Dialogs result = new Msg_Dialogs(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }
                result.ns_ = this.ns_;
                if (this.dialogBuilder_ == null) {
                    if ((this.bitField0_ & 2) == 2) {
                        this.dialog_ =  Collections.unmodifiableList(this.dialog_);
                        this.bitField0_ = this.bitField0_ & -3;
                    }
                    result.dialog_ = this.dialog_;
                } else {
                    result.dialog_ = this.dialogBuilder_.build();
                }
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof Msg_Dialogs) {
                    return mergeFrom((Msg_Dialogs)other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(Msg_Dialogs other) {
                RepeatedFieldBuilder<Msg_Dialog, Msg_Dialog.Builder, Msg_DialogOrBuilder> repeatedFieldBuilder = null;
                if (other != Msg_Dialogs.getDefaultInstance()) {
                    if (other.hasNs()) {
                        setNs(other.getNs());
                    }
                    if (this.dialogBuilder_ == null) {
                        if (!other.dialog_.isEmpty()) {
                            if (this.dialog_.isEmpty()) {
                                this.dialog_ = other.dialog_;
                                this.bitField0_ &= -3;
                            } else {
                                ensureDialogIsMutable();
                                this.dialog_.addAll(other.dialog_);
                            }
                            onChanged();
                        }
                    } else if (!other.dialog_.isEmpty()) {
                        if (this.dialogBuilder_.isEmpty()) {
                            this.dialogBuilder_.dispose();
                            this.dialogBuilder_ = null;
                            this.dialog_ = other.dialog_;
                            this.bitField0_ = this.bitField0_ & -3;
                            if (Msg_Dialogs.alwaysUseFieldBuilders) {
                                repeatedFieldBuilder = getDialogFieldBuilder();
                            }
                            this.dialogBuilder_ = repeatedFieldBuilder;
                        } else {
                            this.dialogBuilder_.addAllMessages(other.dialog_);
                        }
                    }
                    mergeUnknownFields(other.getUnknownFields());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ExtensionRegistryLite extensionRegistryLite = extensionRegistry;
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            setUnknownFields(unknownFields.build());
                            onChanged();
                            return this;
                        case 26:
                            this.bitField0_ |= 1;
                            this.ns_ = input.readBytes();
                            break;
                        case 50:
                            Msg_Dialog.Builder subBuilder = Msg_Dialog.newBuilder();
                            input.readMessage(subBuilder, extensionRegistryLite);
                            addDialog(subBuilder.buildPartial());
                            break;
                        default:
                            if (parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                break;
                            } else {
                                setUnknownFields(unknownFields.build());
                                onChanged();
                                return this;
                            } 
                    } 
                } 
            }

            @Override
            public boolean hasNs() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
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
                if (value != null) {
                    this.bitField0_ |= 1;
                    this.ns_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearNs() {
                this.bitField0_ &=-2;
                this.ns_ = Msg_Dialogs.getDefaultInstance().getNs();
                onChanged();
                return this;
            }

            void setNs(ByteString value) {
                this.bitField0_ |= 1;
                this.ns_ = value;
                onChanged();
            }

            private void ensureDialogIsMutable() {
                if ((this.bitField0_ & 2) != 2) {
                    this.dialog_ = new ArrayList(this.dialog_);
                    this.bitField0_ |= 2;
                }
            }

            @Override
            public List<Msg_Dialog> getDialogList() {
                if (this.dialogBuilder_ == null) {
                    return Collections.unmodifiableList(this.dialog_);
                }
                return this.dialogBuilder_.getMessageList();
            }

            @Override
            public int getDialogCount() {
                if (this.dialogBuilder_ == null) {
                    return this.dialog_.size();
                }
                return this.dialogBuilder_.getCount();
            }

            @Override
            public Msg_Dialog getDialog(int index) {
                if (this.dialogBuilder_ == null) {
                    return this.dialog_.get(index);
                }
                return this.dialogBuilder_.getMessage(index);
            }

            public Builder setDialog(int index, Msg_Dialog value) {
                RepeatedFieldBuilder<Msg_Dialog, Msg_Dialog.Builder, Msg_DialogOrBuilder> repeatedFieldBuilder = this.dialogBuilder_;
                if (repeatedFieldBuilder == null) {
                    if (value != null) {
                        ensureDialogIsMutable();
                        this.dialog_.set(index, value);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    repeatedFieldBuilder.setMessage(index, value);
                }
                return this;
            }

            public Builder setDialog(int index, Msg_Dialog.Builder builderForValue) {
                RepeatedFieldBuilder<Msg_Dialog, Msg_Dialog.Builder, Msg_DialogOrBuilder> repeatedFieldBuilder = this.dialogBuilder_;
                if (repeatedFieldBuilder == null) {
                    ensureDialogIsMutable();
                    this.dialog_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilder.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addDialog(Msg_Dialog value) {
                RepeatedFieldBuilder<Msg_Dialog, Msg_Dialog.Builder, Msg_DialogOrBuilder> repeatedFieldBuilder = this.dialogBuilder_;
                if (repeatedFieldBuilder == null) {
                    if (value != null) {
                        ensureDialogIsMutable();
                        this.dialog_.add(value);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    repeatedFieldBuilder.addMessage(value);
                }
                return this;
            }

            public Builder addDialog(int index, Msg_Dialog value) {
                RepeatedFieldBuilder<Msg_Dialog, Msg_Dialog.Builder, Msg_DialogOrBuilder> repeatedFieldBuilder = this.dialogBuilder_;
                if (repeatedFieldBuilder == null) {
                    if (value != null) {
                        ensureDialogIsMutable();
                        this.dialog_.add(index, value);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    repeatedFieldBuilder.addMessage(index, value);
                }
                return this;
            }

            public Builder addDialog(Msg_Dialog.Builder builderForValue) {
                RepeatedFieldBuilder<Msg_Dialog, Msg_Dialog.Builder, Msg_DialogOrBuilder> repeatedFieldBuilder = this.dialogBuilder_;
                if (repeatedFieldBuilder == null) {
                    ensureDialogIsMutable();
                    this.dialog_.add(builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilder.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addDialog(int index, Msg_Dialog.Builder builderForValue) {
                RepeatedFieldBuilder<Msg_Dialog, Msg_Dialog.Builder, Msg_DialogOrBuilder> repeatedFieldBuilder = this.dialogBuilder_;
                if (repeatedFieldBuilder == null) {
                    ensureDialogIsMutable();
                    this.dialog_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilder.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllDialog(Iterable<? extends Msg_Dialog> values) {
                RepeatedFieldBuilder<Msg_Dialog, Msg_Dialog.Builder, Msg_DialogOrBuilder> repeatedFieldBuilder = this.dialogBuilder_;
                if (repeatedFieldBuilder == null) {
                    ensureDialogIsMutable();
                    GeneratedMessage.Builder.addAll(values, this.dialog_);
                    onChanged();
                } else {
                    repeatedFieldBuilder.addAllMessages(values);
                }
                return this;
            }

            public Builder clearDialog() {
                if (this.dialogBuilder_ == null) {
                    this.dialog_ = Collections.emptyList();
                    this.bitField0_ &=-3;
                    onChanged();
                } else {
                    this.dialogBuilder_.clear();
                }
                return this;
            }

            public Builder removeDialog(int index) {
                RepeatedFieldBuilder<Msg_Dialog, Msg_Dialog.Builder, Msg_DialogOrBuilder> repeatedFieldBuilder = this.dialogBuilder_;
                if (repeatedFieldBuilder == null) {
                    ensureDialogIsMutable();
                    this.dialog_.remove(index);
                    onChanged();
                } else {
                    repeatedFieldBuilder.remove(index);
                }
                return this;
            }

            public Msg_Dialog.Builder getDialogBuilder(int index) {
                return (Msg_Dialog.Builder)getDialogFieldBuilder().getBuilder(index);
            }

            @Override
            public Msg_DialogOrBuilder getDialogOrBuilder(int index) {
                RepeatedFieldBuilder<Msg_Dialog, Msg_Dialog.Builder, Msg_DialogOrBuilder> repeatedFieldBuilder = this.dialogBuilder_;
                if (repeatedFieldBuilder == null) {
                    return this.dialog_.get(index);
                }
                return repeatedFieldBuilder.getMessageOrBuilder(index);
            }

            @Override
            public List<? extends Msg_DialogOrBuilder> getDialogOrBuilderList() {
                RepeatedFieldBuilder<Msg_Dialog, Msg_Dialog.Builder, Msg_DialogOrBuilder> repeatedFieldBuilder = this.dialogBuilder_;
                if (repeatedFieldBuilder != null) {
                    return repeatedFieldBuilder.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.dialog_);
            }

            public Msg_Dialog.Builder addDialogBuilder() {
                return (Msg_Dialog.Builder)getDialogFieldBuilder().addBuilder(Msg_Dialog.getDefaultInstance());
            }

            public Msg_Dialog.Builder addDialogBuilder(int index) {
                return (Msg_Dialog.Builder)getDialogFieldBuilder().addBuilder(index, Msg_Dialog.getDefaultInstance());
            }

            public List<Msg_Dialog.Builder> getDialogBuilderList() {
                return getDialogFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilder<Msg_Dialog, Msg_Dialog.Builder, Msg_DialogOrBuilder> getDialogFieldBuilder() {
                RepeatedFieldBuilder<Msg_Dialog, Msg_Dialog.Builder, Msg_DialogOrBuilder> repeatedFieldBuilder = this.dialogBuilder_;
                if (repeatedFieldBuilder == null) {
                    this.dialogBuilder_ = new RepeatedFieldBuilder<>(this.dialog_, (this.bitField0_ & 2) == 2, getParentForChildren(), isClean());
                    this.dialog_ = null;
                }
                return this.dialogBuilder_;
            }
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(Msg_Dialogs prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        private Msg_Dialogs(Builder builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        @Override
        public boolean hasNs() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public String getNs() {
            Object ref = this.ns_;
            if (ref instanceof String) {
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
            if (!(ref instanceof String)) {
                return (ByteString)ref;
            }
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.ns_ = b;
            return b;
        }

        @Override
        public List<Msg_Dialog> getDialogList() {
            return this.dialog_;
        }

        @Override
        public List<? extends Msg_DialogOrBuilder> getDialogOrBuilderList() {
            return this.dialog_;
        }

        @Override
        public int getDialogCount() {
            return this.dialog_.size();
        }

        @Override
        public Msg_Dialog getDialog(int index) {
            return this.dialog_.get(index);
        }

        @Override
        public Msg_DialogOrBuilder getDialogOrBuilder(int index) {
            return this.dialog_.get(index);
        }

        private void initFields() {
            this.ns_ = "";
            this.dialog_ = Collections.emptyList();
        }

        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeBytes(3, getNsBytes());
            }
            for (int i = 0; i < this.dialog_.size(); i++) {
                output.writeMessage(6, this.dialog_.get(i));
            }
            getUnknownFields().writeTo(output);
        }

        private int memoizedSerializedSize = -1;
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0_ & 1) == 1) {
                size2 = 0 + CodedOutputStream.computeBytesSize(3, getNsBytes());
            }
            for (int i = 0; i < this.dialog_.size(); i++) {
                size2 += CodedOutputStream.computeMessageSize(6, this.dialog_.get(i));
            }
            int size3 = size2 + getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size3;
            return size3;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static Msg_Dialogs parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static Msg_Dialogs parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        public static Msg_Dialogs parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static Msg_Dialogs parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        public static Msg_Dialogs parseFrom(InputStream input) throws IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static Msg_Dialogs parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
        }

        public static Msg_Dialogs parseDelimitedFrom(InputStream input) throws IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(input)) {
                return builder.buildParsed();
            }
            return null;
        }

        public static Msg_Dialogs parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
                return builder.buildParsed();
            }
            return null;
        }

        public static Msg_Dialogs parseFrom(CodedInputStream input) throws IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static Msg_Dialogs parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
        }
    }

    private PB_Dialog() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    private static Descriptors.FileDescriptor descriptor;

    static {
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\fDialog.proto\u0012\u0015com.zsoa.mobile.proto\u001a\u000bfiles.proto\"ï\u0001\n\u000bMsg_Dialogs\u0012\n\n\u0002ns\u0018\u0003 \u0001(\t\u0012=\n\u0006dialog\u0018\u0006 \u0003(\u000b2-.com.zsoa.mobile.proto.Msg_Dialogs.Msg_Dialog\u001a\u0094\u0001\n\nMsg_Dialog\u0012\n\n\u0002id\u0018\u0001 \u0001(\t\u0012\u000f\n\u0007content\u0018\u0002 \u0001(\t\u0012\r\n\u0005parts\u0018\u0003 \u0001(\t\u0012\f\n\u0004user\u0018\u0004 \u0001(\t\u0012\u0010\n\bdateFrom\u0018\u0005 \u0001(\u0003\u0012:\n\u0007attachs\u0018\b \u0003(\u000b2).com.zsoa.mobile.proto.Msg_Files.Msg_FileB\u000bB\tPB_Dialog"}, new Descriptors.FileDescriptor[]{PB_Files.getDescriptor()}, new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                PB_Dialog.descriptor = root;
                PB_Dialog.internal_static_com_cytavio_mobile_proto_Msg_Dialogs_descriptor = PB_Dialog.getDescriptor().getMessageTypes().get(0);
                PB_Dialog.internal_static_com_cytavio_mobile_proto_Msg_Dialogs_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PB_Dialog.internal_static_com_cytavio_mobile_proto_Msg_Dialogs_descriptor, new String[]{"Ns", "Dialog"}, Msg_Dialogs.class, Msg_Dialogs.Builder.class);
                PB_Dialog.internal_static_com_cytavio_mobile_proto_Msg_Dialogs_Msg_Dialog_descriptor = PB_Dialog.internal_static_com_cytavio_mobile_proto_Msg_Dialogs_descriptor.getNestedTypes().get(0);
                PB_Dialog.internal_static_com_cytavio_mobile_proto_Msg_Dialogs_Msg_Dialog_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PB_Dialog.internal_static_com_cytavio_mobile_proto_Msg_Dialogs_Msg_Dialog_descriptor, new String[]{"Id", "Content", "Parts", "User", "DateFrom", "Attachs"}, Msg_Dialogs.Msg_Dialog.class, Msg_Dialogs.Msg_Dialog.Builder.class);
                return null;
            }
        });
    }
}
