/*
 * Defines a Binder contract with three calls, two taking a boolean and returning a boolean and one
 * returning a string, plus the Stub and Proxy that carry them between processes. A caller gets an
 * ICustomd from asInterface, which returns the local object when the service shares the process
 * and otherwise wraps the remote binder in a Proxy. Each Proxy method writes the descriptor token
 * and its arguments into a Parcel and sends them under a numbered transaction code. The Stub's
 * onTransact reads them back in the same order, calls the concrete implementation and writes the
 * result. A process-wide default implementation answers calls that the remote side reports as not
 * handled.
 */
package com.veldazo.system;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICustomd extends IInterface
{
	static abstract class Stub extends Binder implements ICustomd
	{
		/**
		 * Every Proxy call sends this as the interface token, and onTransact checks it with
		 * enforceInterface, so both sides must use exactly this string.
		 */
		private static final String DESCRIPTOR = "com.veldazo.system.ICustomd";
		/**
		 * Codes run consecutively from FIRST_CALL_TRANSACTION, and Proxy and onTransact must agree
		 * on them, so reordering them changes the wire protocol.
		 */
		static final int TRANSACTION_enableRecovery = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_enableFastboot = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_readInfoData = IBinder.FIRST_CALL_TRANSACTION + 2;

		/**
		 * Construct the stub at attach it to the interface.
		 */
		public Stub()
		{
			// Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
			// finds it when caller and service run in one process.
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.veldazo.system.ICustomd
		 * interface, generating a proxy if needed.
		 */
		public static ICustomd asInterface(IBinder obj)
		{
			if ((obj == null))
			{
				return null;
			}
			// A non-null result means the binder is local, so calls go straight to the object
			// without any parceling.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof ICustomd)))
			{
				return ((ICustomd) iin);
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		public String getTransactionName(int code)
		{
			return getDefaultTransactionName(code);
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			switch (code)
			{
				case INTERFACE_TRANSACTION:
				{
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_enableRecovery:
				{
					data.enforceInterface(DESCRIPTOR);
					boolean _arg0;
					// Booleans travel as ints and any non-zero value reads as true, which matches
					// the 1 or 0 that Proxy writes.
					_arg0 = (0 != data.readInt());
					boolean _result = enableRecovery(_arg0);
					// The no-exception header must come before the result so that the Proxy's
					// readException passes before it reads the int.
					reply.writeNoException();
					reply.writeInt(((_result) ? (1) : (0)));
					return true;
				}
				case TRANSACTION_enableFastboot:
				{
					data.enforceInterface(DESCRIPTOR);
					boolean _arg0;
					_arg0 = (0 != data.readInt());
					boolean _result = enableFastboot(_arg0);
					reply.writeNoException();
					reply.writeInt(((_result) ? (1) : (0)));
					return true;
				}
				case TRANSACTION_readInfoData:
				{
					data.enforceInterface(DESCRIPTOR);
					String _result = readInfoData();
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
				default:
				{
					return super.onTransact(code, data, reply, flags);
				}
			}
		}

		private static class Proxy implements ICustomd
		{
			/**
			 * Shared by every Proxy in the process, set once through Stub.setDefaultImpl and
			 * consulted only when transact returns false.
			 */
			public static ICustomd sDefaultImpl;
			private IBinder mRemote;

			Proxy(IBinder remote)
			{
				mRemote = remote;
			}

			@Override
			public IBinder asBinder()
			{
				return mRemote;
			}

			public String getInterfaceDescriptor()
			{
				return DESCRIPTOR;
			}

			@Override
			public boolean enableRecovery(boolean enable) throws RemoteException
			{
				// Both parcels are taken from the pool and returned in the finally block, even
				// when transact or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(((enable) ? (1) : (0)));
					boolean _status = mRemote.transact(Stub.TRANSACTION_enableRecovery, _data, _reply, 0);
					// A false status means the remote side did not handle the code. If a default
					// implementation is set it answers instead; otherwise the reply is read as
					// usual.
					if (!_status && getDefaultImpl() != null)
					{
						return getDefaultImpl().enableRecovery(enable);
					}
					// Rethrows any exception the service wrote into the reply before the result is
					// read.
					_reply.readException();
					_result = (0 != _reply.readInt());
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean enableFastboot(boolean enable) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(((enable) ? (1) : (0)));
					boolean _status = mRemote.transact(Stub.TRANSACTION_enableFastboot, _data, _reply, 0);
					if (!_status && getDefaultImpl() != null)
					{
						return getDefaultImpl().enableFastboot(enable);
					}
					_reply.readException();
					_result = (0 != _reply.readInt());
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public String readInfoData() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					boolean _status = mRemote.transact(Stub.TRANSACTION_readInfoData, _data, _reply, 0);
					if (!_status && getDefaultImpl() != null)
					{
						return getDefaultImpl().readInfoData();
					}
					_reply.readException();
					_result = _reply.readString();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}

		/**
		 * Returns true only when impl is non-null and no default was set before, and a null impl
		 * never clears an existing default.
		 */
		public static boolean setDefaultImpl(ICustomd impl)
		{
			// Only the first non-null implementation is kept.
			if (Stub.Proxy.sDefaultImpl != null)
			{
				return false;
			}
			if (impl != null)
			{
				Stub.Proxy.sDefaultImpl = impl;
				return true;
			}
			return false;
		}

		public static ICustomd getDefaultImpl()
		{
			return Stub.Proxy.sDefaultImpl;
		}

		/**
		 * Maps the three call codes back to method names; any other code, including
		 * INTERFACE_TRANSACTION, yields null.
		 */
		public static String getDefaultTransactionName(int transactionCode) 
		{
			switch (transactionCode)
			{
			case TRANSACTION_enableRecovery: 
				return "enableRecovery";
			case TRANSACTION_enableFastboot: 
				return "enableFastboot";
			case TRANSACTION_readInfoData: 
				return "readInfoData";
			}
			return null;
		}
	}

	/**
	 * Returns false or null for every call and has no binder. It can be passed to setDefaultImpl
	 * so that unhandled transactions get these values.
	 */
	class Default implements ICustomd
	{
		@Override
		public IBinder asBinder()
		{
			return null;
		}

		@Override
		public boolean enableRecovery(boolean enable) throws RemoteException
		{
			return false;
		}

		@Override
		public boolean enableFastboot(boolean enable) throws RemoteException
		{
			return false;
		}

		@Override
		public String readInfoData() throws RemoteException
		{
			return null;
		}
	}

	boolean enableRecovery(boolean enable) throws RemoteException;

	boolean enableFastboot(boolean enable) throws RemoteException;

	String readInfoData() throws RemoteException;
}
