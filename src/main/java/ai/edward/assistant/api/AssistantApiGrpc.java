/*
 * Defines the gRPC client and server bindings for a service called AssistantApi with two calls: a
 * bidirectional stream that carries CuiMessageRequest messages in both directions, and a unary
 * call that sends an AppReinstallRequest and returns an AppReinstallReply. Each method descriptor
 * and the service descriptor is built lazily once, cached in a volatile static field and read
 * through its getter by every stub and by the server binding. Clients get an async, blocking or
 * future stub from a Channel. Servers subclass AssistantApiImplBase and override the calls, and
 * bindService sends incoming calls through MethodHandlers, which picks the override by an integer
 * method id.
 */
package ai.edward.assistant.api;

import com.google.common.util.concurrent.ListenableFuture;

import io.grpc.MethodDescriptor;
import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractBlockingStub;
import io.grpc.stub.AbstractFutureStub;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;

public final class AssistantApiGrpc {

  private AssistantApiGrpc() {}

  /**
   * Service part of every full method name; getServiceDescriptor uses this constant while both
   * method getters repeat the same literal, so a rename must change all three.
   */
  public static final String SERVICE_NAME = "AssistantApi.AssistantApi";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<CuiMessageRequest,
      CuiMessageRequest> getRouteCuiMessageMethod;

  public static io.grpc.MethodDescriptor<CuiMessageRequest,
      CuiMessageRequest> getRouteCuiMessageMethod() {
    io.grpc.MethodDescriptor<CuiMessageRequest, CuiMessageRequest> getRouteCuiMessageMethod;
    // Reads the volatile field once into a local so the fast path costs one volatile read; the
    // second check under the class lock stops two threads from both building a descriptor.
    if ((getRouteCuiMessageMethod = AssistantApiGrpc.getRouteCuiMessageMethod) == null) {
      synchronized (AssistantApiGrpc.class) {
        if ((getRouteCuiMessageMethod = AssistantApiGrpc.getRouteCuiMessageMethod) == null) {
          // Request and response marshallers are both for CuiMessageRequest because this stream
          // carries that type both ways; each marshaller parses with the lite protobuf runtime
          // starting from the default instance.
          AssistantApiGrpc.getRouteCuiMessageMethod = getRouteCuiMessageMethod = 
              io.grpc.MethodDescriptor.<CuiMessageRequest, CuiMessageRequest>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(
                  "AssistantApi.AssistantApi", "RouteCuiMessage"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  CuiMessageRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  CuiMessageRequest.getDefaultInstance()))
                  .build();
          }
        }
     }
     return getRouteCuiMessageMethod;
  }

  private static volatile io.grpc.MethodDescriptor<AppReinstallRequest,
      AppReinstallReply> getSendAppReinstallInfoMethod;

  public static io.grpc.MethodDescriptor<AppReinstallRequest,
      AppReinstallReply> getSendAppReinstallInfoMethod() {
    io.grpc.MethodDescriptor<AppReinstallRequest, AppReinstallReply> getSendAppReinstallInfoMethod;
    if ((getSendAppReinstallInfoMethod = AssistantApiGrpc.getSendAppReinstallInfoMethod) == null) {
      synchronized (AssistantApiGrpc.class) {
        if ((getSendAppReinstallInfoMethod = AssistantApiGrpc.getSendAppReinstallInfoMethod) == null) {
          // Same lazy double-checked build as the stream descriptor, but typed UNARY, so exactly
          // one request and one reply are exchanged.
          AssistantApiGrpc.getSendAppReinstallInfoMethod = getSendAppReinstallInfoMethod = 
              io.grpc.MethodDescriptor.<AppReinstallRequest, AppReinstallReply>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(
                  "AssistantApi.AssistantApi", "SendAppReinstallInfo"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  AppReinstallRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  AppReinstallReply.getDefaultInstance()))
                  .build();
          }
        }
     }
     return getSendAppReinstallInfoMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static AssistantApiStub newStub(io.grpc.Channel channel) {
    // The factory lets AbstractStub create the first instance with default CallOptions; later
    // with-style copies go through the build override of the stub.
    return AssistantApiStub.newStub(new AbstractStub.StubFactory<AssistantApiStub>() {
      @java.lang.Override
      public AssistantApiStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
        return new AssistantApiStub(channel, callOptions);
      }
    }, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static AssistantApiBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Only the unary call is exposed on this stub, since a bidirectional stream cannot be driven
    // by a single blocking call.
    return AssistantApiBlockingStub.newStub(new AbstractStub.StubFactory<AssistantApiBlockingStub>() {
      @java.lang.Override
      public AssistantApiBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
        return new AssistantApiBlockingStub(channel, callOptions);
      }
    }, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static AssistantApiFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Only the unary call is exposed here as well, since a future can hold just one reply.
    return AssistantApiFutureStub.newStub(new AbstractStub.StubFactory<AssistantApiFutureStub>() {
      @java.lang.Override
      public AssistantApiFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
        return new AssistantApiFutureStub(channel, callOptions);
      }
    }, channel);
  }

  public static abstract class AssistantApiImplBase implements io.grpc.BindableService {

    public io.grpc.stub.StreamObserver<CuiMessageRequest> routeCuiMessage(
        io.grpc.stub.StreamObserver<CuiMessageRequest> responseObserver) {
      // Default for a server that does not override this: the call is closed with UNIMPLEMENTED
      // status and the returned observer discards client messages.
      return ServerCalls.asyncUnimplementedStreamingCall(getRouteCuiMessageMethod(), responseObserver);
    }

    public void sendAppReinstallInfo(AppReinstallRequest request,
        io.grpc.stub.StreamObserver<AppReinstallReply> responseObserver) {
      // Default for a server that does not override this: the client gets UNIMPLEMENTED status.
      ServerCalls.asyncUnimplementedUnaryCall(getSendAppReinstallInfoMethod(), responseObserver);
    }

    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      // The descriptor passed here and the methods added below must name the same two calls; each
      // handler carries the id that MethodHandlers switches on to reach the matching override on
      // this instance.
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getRouteCuiMessageMethod(),
            ServerCalls.asyncBidiStreamingCall(
              new MethodHandlers<
                CuiMessageRequest,
                CuiMessageRequest>(
                  this, METHODID_ROUTE_CUI_MESSAGE)))
          .addMethod(
            getSendAppReinstallInfoMethod(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                AppReinstallRequest,
                AppReinstallReply>(
                  this, METHODID_SEND_APP_REINSTALL_INFO)))
          .build();
    }
  }

  public static final class AssistantApiStub extends AbstractAsyncStub<AssistantApiStub> {
    private AssistantApiStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected AssistantApiStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new AssistantApiStub(channel, callOptions);
    }

    public io.grpc.stub.StreamObserver<CuiMessageRequest> routeCuiMessage(
        io.grpc.stub.StreamObserver<CuiMessageRequest> responseObserver) {
      // Returns the observer the caller writes requests into; replies and the final status arrive
      // asynchronously on responseObserver.
      return ClientCalls.asyncBidiStreamingCall(
          getChannel().newCall(getRouteCuiMessageMethod(), getCallOptions()), responseObserver);
    }

    public void sendAppReinstallInfo(AppReinstallRequest request,
        io.grpc.stub.StreamObserver<AppReinstallReply> responseObserver) {
      // Returns at once; the single reply or the error is delivered later to responseObserver.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSendAppReinstallInfoMethod(), getCallOptions()), request, responseObserver);
    }
  }

  public static final class AssistantApiBlockingStub extends AbstractBlockingStub<AssistantApiBlockingStub> {
    private AssistantApiBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected AssistantApiBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new AssistantApiBlockingStub(channel, callOptions);
    }

    public AppReinstallReply sendAppReinstallInfo(AppReinstallRequest request) {
      // Blocks the calling thread until the reply arrives; a failed call surfaces as a
      // StatusRuntimeException.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getSendAppReinstallInfoMethod(), getCallOptions(), request);
    }
  }

  public static final class AssistantApiFutureStub extends AbstractFutureStub<AssistantApiFutureStub> {
    private AssistantApiFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected AssistantApiFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new AssistantApiFutureStub(channel, callOptions);
    }

    public ListenableFuture<AppReinstallReply> sendAppReinstallInfo(
        AppReinstallRequest request) {
      // The future completes with the reply or fails with the call's status, and cancelling the
      // future cancels the call.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getSendAppReinstallInfoMethod(), getCallOptions()), request);
    }
  }

  /**
   * These ids only key the switches in MethodHandlers; they must stay distinct, and each must be
   * handled in the invoke overload that matches its call type.
   */
  private static final int METHODID_SEND_APP_REINSTALL_INFO = 0;
  private static final int METHODID_ROUTE_CUI_MESSAGE = 1;

  /**
   * The four handler interfaces need only two invoke overloads: unary and server-streaming share
   * invoke(request, observer), while client- and bidi-streaming share invoke(observer).
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final AssistantApiImplBase serviceImpl;
    private final int methodId;

    MethodHandlers(AssistantApiImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // An unknown id, or an id that reaches the wrong overload, ends in AssertionError rather
      // than a status sent to the client.
      switch (methodId) {
        case METHODID_SEND_APP_REINSTALL_INFO:
          serviceImpl.sendAppReinstallInfo((AppReinstallRequest) request,
              (io.grpc.stub.StreamObserver<AppReinstallReply>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_ROUTE_CUI_MESSAGE:
          // The unchecked casts hold because bindService pairs this id only with the
          // CuiMessageRequest descriptor.
          return (io.grpc.stub.StreamObserver<Req>) serviceImpl.routeCuiMessage(
              (io.grpc.stub.StreamObserver<CuiMessageRequest>) responseObserver);
        default:
          throw new AssertionError();
      }
    }
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (AssistantApiGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Adding both method descriptors forces their lazy creation; they lock on the same class
          // object, which is safe because Java monitors are re-entrant.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getRouteCuiMessageMethod())
              .addMethod(getSendAppReinstallInfoMethod())
              .build();
        }
      }
    }
    return result;
  }
}
