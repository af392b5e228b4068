/*
 * Supplies RMI sockets on both sides from one address and port fixed at construction. Exported
 * objects listen on that endpoint, and clients connect to it, whatever port or host RMI passes in.
 */
package com.meltavan.global.context.support.access;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;

/**
 * 功能：RMI 套接字工厂，客户端与服务端均固定使用构造时给定的 IP 和端口
 */
public class StaticRmiSocketFactory implements RMIClientSocketFactory, RMIServerSocketFactory, Serializable {

    private static final long serialVersionUID = -4962694905512003468L;

    private String staticip;

    private int staticport;

    public StaticRmiSocketFactory(String ip, int port) {
        this.staticip = ip;
        this.staticport = port;
    }

    public ServerSocket createServerSocket(int port) throws IOException {
        // The requested port is ignored. A backlog of 0 makes ServerSocket use its default queue
        // length, and the socket binds only to the resolved staticip.
        return new ServerSocket(staticport, 0, InetAddress.getByName(staticip));
    }

    public Socket createSocket(String host, int port) throws IOException {
        // Both host and port arguments are ignored, so the client always dials
        // staticip:staticport.
        return new Socket(staticip, staticport);
    }

}
