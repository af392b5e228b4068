/*
 * Declares a remote RMI interface for getting a key by username and password and for encrypting or
 * decrypting byte arrays with a given key or by host; every call can throw RemoteException.
 */
package com.meltavan.global.context.support.access;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IAccessHelp extends Remote{
	byte[] getEncryptorKey(String username,String password) throws RemoteException;
	byte[] getEncryptData(byte[] params) throws RemoteException;
	byte[] encrypt(byte[] key,byte[] value) throws RemoteException;
	byte[] encrypt(String host,byte[] value) throws RemoteException;
	byte[] decrypt(String host,byte[] value) throws RemoteException;
}
