/*
 * Keeps the module-update state in memory and saves part of it to disk with Java object
 * serialization. LocalInfo describes the app, SDK and device; the record map holds per-module
 * entries; LocalConfigDesc is the object read from and written to the config file. A typical
 * sequence is SetContext, then SaveLocalInfo to fill LocalInfo, then ReadConfigFile and
 * CheckConfigFile to test whether the stored description still matches the running app. After a
 * module download, UpdateConfigFileInfo updates the module's record and rewrites the
 * process-specific config file. Only ReadConfigFile and WriteConfigFile are synchronized on this
 * object; the other methods read and modify the shared fields without locking.
 */
package com.tencent.moduleupdate;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.SdkInfo;
import com.tencent.qqlive.mediaplayer.utils.CommonUtils;
import com.tencent.qqlive.mediaplayer.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LoadConfig {
	/**
	 * Passed as the first argument of every Logger.log call in this class.
	 */
	private static final String FILENAME="LoadConfig.java";
	//模块升级描述文件
	public LocalConfigDesc mLocalConfigDesc;
	
	//本地存储信息的描述
	public LocalInfo mLocalInfo;
	
	//本地存储的各个模块的信息
	public Map<String,LocalInfoRecord> mLocalInfoRecordMap;
	
	//判断描述文件是否初始化
	private boolean isInitConfig=false;
	
	/**
	 * May stay null. SaveLocalInfo then skips the context-based device fields, and
	 * UpdateConfigFileInfo falls back to the config file name without a process prefix.
	 */
	private Context mContext;

	/**
	 * All three holders start non-null, so the description is empty rather than null until a
	 * failed read replaces it with null.
	 */
	public LoadConfig (){
		super();
		mLocalInfo=new LocalInfo();
		mLocalConfigDesc=new LocalConfigDesc();
		mLocalInfoRecordMap=new HashMap<String, LocalInfoRecord>();
	}
	
	/**
	 * Must be called before SaveLocalInfo for device and market ids to be filled, because
	 * SaveLocalInfo runs only once.
	 */
	public void SetContext(Context context){
		mContext = context;
	}
	
	/**
	 * @return 返回值为0时 成功 为其它时 失败
	 * */
	public synchronized int ReadConfigFile(String configFilePath)
	{
		// An empty path returns eResult_ConfigFilePathInvalid and leaves the current description
		// untouched.
		int result=GlobalInfo.eResult_UnkownError;
		if(TextUtils.isEmpty(configFilePath))
		{
			Logger.log(FILENAME, 0, 40, "ModuleUpdate","config file path is null");
			result=GlobalInfo.eResult_ConfigFilePathInvalid;
		}else{
			ObjectInputStream obis = null;
			try {
				// The whole stored object replaces mLocalConfigDesc, so records held in the old
				// description are no longer reachable through it.
				obis = new ObjectInputStream(new FileInputStream(configFilePath));
				mLocalConfigDesc=(LocalConfigDesc)obis.readObject();
				result=GlobalInfo.eResult_Success;
			} catch (StreamCorruptedException e) {
				// StreamCorruptedException and FileNotFoundException are subclasses of
				// IOException, so Java requires these two clauses to come before the IOException
				// clause.
				e.printStackTrace();
				// On any read failure the description becomes null. CheckConfigFile then returns
				// eResult_ConfigInfoInvalid and UpdateConfigFileInfo returns eResult_InvalidParam
				// until a new description is set.
				mLocalConfigDesc=null;
				result=GlobalInfo.eResult_ReadStreamFailed;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				mLocalConfigDesc=null;
				result=GlobalInfo.eResult_ConfigFileNotFound;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				mLocalConfigDesc=null;
				result=GlobalInfo.eResult_ConfigFileDataInvalid;
			} catch (IOException e) {
				e.printStackTrace();
				mLocalConfigDesc=null;
				result=GlobalInfo.eResult_ReadConfigFileFailed;
			} catch (Throwable e) {
				// Also catches the ClassCastException thrown when the file holds an object of
				// another type.
				mLocalConfigDesc=null;
				result=GlobalInfo.eResult_ReadConfigFileFailed;
			}finally{
				try {
					if(obis!=null)
					{
						obis.close();
					}
					Logger.log(FILENAME, 0, 40, "ModuleUpdate","ReadConfigFile():read config file success path:"+configFilePath);
				} catch (IOException e) {
					e.printStackTrace();
					// A close failure also discards the loaded description, but it replaces the
					// result code only when the read itself succeeded, so the first error is the
					// one reported.
					mLocalConfigDesc=null;
					//关闭失败只覆盖成功的结果
					if(result==GlobalInfo.eResult_Success){
						result=GlobalInfo.eResult_FileIOCloseFailed;
					}
				} catch (Throwable e) {
					mLocalConfigDesc=null;
					if(result==GlobalInfo.eResult_Success){
						result=GlobalInfo.eResult_FileIOCloseFailed;
					}
				}
			}
		}
		return result;
	}

	
	/**
	 * @return 返回值为0时 成功 为其它时 失败
	 * */
	public synchronized int WriteConfigFile(String configFilePath)
	{
		// Serializes mLocalConfigDesc to the given path and returns eResult_Success or an error
		// code. An empty path returns eResult_ConfigFilePathInvalid without touching the disk.
		int result=GlobalInfo.eResult_UnkownError;
		if(TextUtils.isEmpty(configFilePath))
		{
			Logger.log(FILENAME, 0, 40, "ModuleUpdate","config file path is null");
			result=GlobalInfo.eResult_ConfigFilePathInvalid;
		}else{
			//如果文件存在、删除原有文件
			File file = new File(configFilePath);
			if(file.exists() && file.isFile())
			{
				try{
					// The boolean from delete() is ignored; only a thrown exception gives
					// eResult_FileDeleteFailed. If the delete silently fails, FileOutputStream
					// below truncates the existing file anyway.
					file.delete();
				}catch(Exception e){
					return GlobalInfo.eResult_FileDeleteFailed;
				}
			}

			ObjectOutputStream obos = null;
			try {
				obos = new ObjectOutputStream(new FileOutputStream(configFilePath));
				obos.writeObject(mLocalConfigDesc);
				obos.flush();
				// Success is recorded before close(). If close() throws, the Exception clause
				// overwrites the result with eResult_WriteConfigFileFailed.
				result=GlobalInfo.eResult_Success;
				Logger.log(FILENAME, 0, 40, "ModuleUpdate","WriteConfigFile():write config file success");
				obos.close();
			} catch (FileNotFoundException e) { 
				e.printStackTrace();
				// Raised when the file cannot be opened for writing, for example when its parent
				// directory does not exist or the path names a directory.
				result=GlobalInfo.eResult_ConfigFilePathInvalid;
				Logger.log(FILENAME, 0, 40, "ModuleUpdate","WriteConfigFile():config file path Invalid, path:"+configFilePath);
			}catch(Exception e){ 
				Logger.log(FILENAME, 0, 40, "ModuleUpdate","WriteConfigFile():write config file failed, path:"+configFilePath);
				e.printStackTrace();
				result=GlobalInfo.eResult_WriteConfigFileFailed;
			}
		}
		return result;
	}
	
	/**
	 * Records a finished module update. It stamps the description with the current app, build, SDK
	 * and storage values from LocalInfo, updates the module's record and every file entry to the
	 * new version, and then persists the description to the process-specific config file. The
	 * module must already be present in mLocalInfoRecordMap. The method is not synchronized itself
	 * but writes through the synchronized WriteConfigFile.
	 */
	public int UpdateConfigFileInfo(String moduleName,int moduleSize,String newModuleVersion,String md5String)
	{
		int result=GlobalInfo.eResult_UnkownError;
		
		// moduleSize is not checked here; only the strings and the description are required.
		if(TextUtils.isEmpty(moduleName) 
			|| TextUtils.isEmpty(newModuleVersion)
			|| TextUtils.isEmpty(md5String)
			|| mLocalConfigDesc==null)
		{
			Logger.log(FILENAME, 0, 40, "ModuleUpdate","config file path is null");
			result=GlobalInfo.eResult_InvalidParam;
		}else{
			
			// These stamps are exactly the fields CheckConfigFile compares later, so a file
			// written here passes that check while the app, build and SDK stay unchanged.
			// LocalInfo must already be filled, which SaveLocalInfo does.
			mLocalConfigDesc.setAppVersionString(mLocalInfo.getAppVersionNameString());
			mLocalConfigDesc.setAppBuildString(mLocalInfo.getAppVersionBuildString());
			mLocalConfigDesc.setsDKVersionString(mLocalInfo.getSdkVersionString());
			mLocalConfigDesc.setModuleDirectoryString(mLocalInfo.getFileStoragePathString());
			mLocalConfigDesc.setDatFileVersionString(GlobalInfo.g_UpdateModuleVersion);
			
			//更新配置文件内容
			LocalInfoRecord record=getLocalInfoRecordMap().get(moduleName);
			//没有找到相应的对象
			if(record==null){
				Logger.log(FILENAME, 0, 40, "ModuleUpdate","UpdateConfigFileInfo():module not exist, erro:"+GlobalInfo.eResult_ModuleNotExist);
				result=GlobalInfo.eResult_ModuleNotExist;
			}else{
				// The record is changed in memory before the file-map check, so a module with no
				// files keeps these new values even though eResult_FileNotExist is returned and
				// nothing is written.
				record.setModuleSize(moduleSize);
				record.setModuleVersionString(newModuleVersion);
				record.setModuleMD5String(md5String);
				// For example, module "player" with version "2.1" gets the relative path
				// "player_2.1".
				record.setRelativePathString(moduleName+"_"+newModuleVersion);
				record.setIsUpdateOver(true);
				//更新本地各文件的版本号
				Map<String,LocalFileInfo> fileMap =record.getFileInfosMap();
				if(fileMap!=null && fileMap.size() > 0)
				{
					Iterator lter= fileMap.keySet().iterator();
					while(lter.hasNext()){
						String key=(String)lter.next();
						LocalFileInfo fileInfo = fileMap.get(key);
						// Every file of the module takes the module's new version; the file map
						// holds no per-file versions after an update.
						fileInfo.setFileVersionString(newModuleVersion);
						fileMap.put(key, fileInfo);
					}
					record.setFileInfosMap(fileMap);
					
					// 更新本地存储的该模块信息
					getLocalInfoRecordMap().put(moduleName, record);
					// The record goes into both the in-memory map and the description's module
					// map; only the latter reaches the file.
					mLocalConfigDesc.getModuleDescMap().put(moduleName, record);
					
					//更新配置文件
					String configFileName = "";
					// An empty process name gives "fileDesc.dat"; otherwise each process gets its
					// own file, so processes do not overwrite one another's config.
					String _curprocessName = GlobalInfo.getCurProcessName(mContext);
					if (TextUtils.isEmpty(_curprocessName)) {
						configFileName = GlobalInfo.g_ConfigFileName;
					} else {
						configFileName = _curprocessName
								+ "_" + GlobalInfo.g_ConfigFileName;
					}
					Logger.log(FILENAME, 0, 40, "ModuleUpdate",
							"UpdateConfigFileInfo configFileName：" + configFileName);
					// One retry on failure. The second attempt's result is the one returned.
					result=WriteConfigFile(mLocalInfo.getFileStoragePathString()+configFileName);
					if(result!=GlobalInfo.eResult_Success){
						//重新写一份
						result=WriteConfigFile(mLocalInfo.getFileStoragePathString()+configFileName);
					}
				}else{
					Logger.log(FILENAME, 0, 40, "ModuleUpdate","UpdateConfigFileInfo():file not exist, erro:"+GlobalInfo.eResult_FileNotExist);
					// The stamps and record changes made above stay in memory even though nothing
					// is saved.
					result=GlobalInfo.eResult_FileNotExist;
				}
			}
		}
		return result;
	}

	
	/***
	 * 校验当前配置文件版本、程序版本、SDK版本与现在程序是否一致
	 * @return 0表示一致，其它为对应的错误码
	 * ***/
	public int CheckConfigFile()
	{
		// Checks run in a fixed order and the first mismatch decides the code. If the
		// update-module version matches but both app version and SDK version differ,
		// eResult_AppVersionError is returned, not eResult_SDKVersionError.
		int result=GlobalInfo.eResult_UnkownError;
		try {
			// 判断是否有本地配置文件信息
			if (mLocalConfigDesc == null) {
				// A null description here usually follows a failed ReadConfigFile.
				result=GlobalInfo.eResult_ConfigInfoInvalid;
			}else{
				//查看配置文件信息的版本   
				if (!mLocalConfigDesc.getDatFileVersionString().equals(
						GlobalInfo.g_UpdateModuleVersion)) {
					// equals is called on the stored value. A null stored field therefore throws
					// and ends in eResult_CheckConfigFileUnknowError, while a null current value
					// only compares unequal.
					result=GlobalInfo.eResult_ModuleUpdateVersionError;
				}else if (!mLocalConfigDesc.getAppVersionString().equals(
						mLocalInfo.getAppVersionNameString())) {
					result=GlobalInfo.eResult_AppVersionError;
				} else if (!mLocalConfigDesc.getAppBuildString().equals(
						mLocalInfo.getAppVersionBuildString())) {
					result=GlobalInfo.eResult_AppBuildError;
				} else if (!mLocalConfigDesc.getsDKVersionString().equals(
						mLocalInfo.getSdkVersionString())) {
					result=GlobalInfo.eResult_SDKVersionError;
				} else {
					result=GlobalInfo.eResult_Success;
				}
			}
		} catch (Exception e) {
			// Catches, among others, the NullPointerException from a null field in the stored
			// description.
			result=GlobalInfo.eResult_CheckConfigFileUnknowError;
		} 
		return result;
	}
	
	
	/***
	 * 删除本地模块信息
	 * ***/
	public void DeleteModuleInfo(String moduleName)
	{
		// Removes the module only from the description's map, not from mLocalInfoRecordMap, and
		// does not save; the removal reaches disk only on a later WriteConfigFile.
		if (mLocalConfigDesc != null) {
			Map<String, LocalInfoRecord> map = mLocalConfigDesc.getModuleDescMap();
			if (!map.isEmpty()) {
				Logger.log(FILENAME, 0, 40, "ModuleUpdate", "删除模块：" + moduleName);
				map.remove(moduleName);
			}
		}
	}

	public LocalConfigDesc getLocalConfigDesc() {
		return mLocalConfigDesc;
	}

	public void setLocalConfigDesc(LocalConfigDesc localConfigDesc) {
		this.mLocalConfigDesc = localConfigDesc;
	}

	public LocalInfo getLocalInfo() {
		return mLocalInfo;
	}

	public void setLocalInfo(LocalInfo localInfo) {
		this.mLocalInfo = localInfo;
	}

	/**
	 * Returned by reference. UpdateConfigFileInfo looks modules up here, so a module must be
	 * registered in this map before its update can be recorded.
	 */
	public Map<String, LocalInfoRecord> getLocalInfoRecordMap() {
		return mLocalInfoRecordMap;
	}

	public void setLocalInfoRecordMap(Map<String, LocalInfoRecord> localInfoRecordMap) {
		this.mLocalInfoRecordMap = localInfoRecordMap;
	}
	
	/***向模块升级本地信息中插入各项数据
	 * 主要的包括  平台类型、SDK版本、设备标识、CGI协议版本号、应用渠道ID、设备型号、系统版本、CPU信息
	 * ***/
	public void SaveLocalInfo()
	{
		// Fills LocalInfo with platform, SDK, device, CPU and app values that the update requests
		// and CheckConfigFile rely on. It runs at most once successfully per instance.
		try{
			// Later calls do nothing once the flag is set, so values such as the random number and
			// device ids stay fixed for this instance.
			if (!isInitConfig) {
				// With a null context the device id, market id, IMEI, IMSI and MAC are skipped.
				// Because the flag is still set at the end, a context supplied later never fills
				// them.
				if(mContext != null)
				{
					getLocalInfo().setDeviceIDString(CommonUtils.getDeviceId(mContext));
					getLocalInfo().setMarketIDString(String.valueOf(CommonUtils.getMarketId(mContext)));
				}
				
				/*
				 * Device：获取设备的名字，urlencode
				 */
				String deviceType = Build.MODEL;
				String encodeddeviceType = null;
				try {
					// URLEncoder with UTF-8 turns a model such as "Pixel 7" into "Pixel+7". On
					// failure a fixed marker string is stored instead, so the device type is never
					// left null by this step.
					encodeddeviceType = URLEncoder.encode(deviceType.toString(),
							"UTF-8");
				} catch (UnsupportedEncodingException e) {
					encodeddeviceType = "encodeErr";
					e.printStackTrace();
				} catch (Throwable e) {
					encodeddeviceType = "unKnownException";
					e.printStackTrace();
				}
				// Fixed literal values for the OS type, platform type and CGI version fields,
				// stored as strings.
				getLocalInfo().setoSTypeString("2");
				getLocalInfo().setOsVersion(String.valueOf(Build.VERSION.SDK_INT));
				getLocalInfo().setpTypeString("12");
				String sdkversion = SdkInfo.getSdkVersion();
				getLocalInfo().setSdkVersionString(sdkversion);
				getLocalInfo().setDeviceTypeString(encodeddeviceType);
				getLocalInfo().setcGIVersionString("1");
				getLocalInfo().setAppIDString(SdkInfo.getAppId());
				Logger.log(FILENAME, 0, 40, "ModuleUpdate","APPID："+SdkInfo.getAppId());
				getLocalInfo().setGuidString(TencentVideo.getStaGuid());
				if(mContext != null)
				{
					getLocalInfo().setImeiString(CommonUtils.getImei(mContext));
					getLocalInfo().setImsiString(CommonUtils.getImsi(mContext));
					getLocalInfo().setMacString(CommonUtils.getMac(mContext));
				}
				getLocalInfo().setNumofcpucoreString(String.valueOf(CommonUtils.getCpuCoreCount()));
				getLocalInfo().setCpufreqString(String.valueOf(CommonUtils.getCpuFrequency()/1000));
				getLocalInfo().setCpuarchString(String.valueOf(CommonUtils.getCpuArch()));
				/*添加随机数参数*/
				String s = String.valueOf(Math.random());
				getLocalInfo().setRandnum(s);
				try {
					// Same encoding as the device type. If it fails, the model field is simply
					// left unset.
					getLocalInfo().setModelString(URLEncoder.encode(Build.MODEL, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (Throwable e) {
					e.printStackTrace();
				}
				getLocalInfo().setSysverString(Build.VERSION.RELEASE);
				getLocalInfo().setQqString(TencentVideo.getQQ());
				getLocalInfo().setPlatformString(SdkInfo.getPlatform());//平台
				getLocalInfo().setSdtformString(SdkInfo.getSdtfrom());
				// Set only after every step has run. If any step throws, the flag stays false and
				// the next call starts again from the beginning.
				this.isInitConfig = true;
			}
		}
		catch(Throwable tw)
		{
			// Failures are only logged, so a caller cannot tell from this method whether LocalInfo
			// was filled.
			Logger.log(FILENAME, 0, 40, "ModuleUpdate","初始化本地信息失败："+tw.toString());
		}
	}

	/***清除模块描述文件对象
	 * **/
	public void LocalConfigClear()
	{
		// Empties the description through its own clear() but keeps the object, so it stays
		// non-null, unlike after a failed read.
		if(mLocalConfigDesc!=null)
		{
			mLocalConfigDesc.clear();
		}
	}
	
}
