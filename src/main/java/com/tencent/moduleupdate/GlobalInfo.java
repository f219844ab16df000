/*
 * Holds the constants shared by the module-update code: the update-module version stamp, the
 * config file name, size and time limits, retry settings, report step and type codes, service
 * result types and the short error codes that methods return. Its one method, getCurProcessName,
 * finds the name of the current process and caches it in the static processName field. LoadConfig
 * uses that name to pick a config file for each process. It also uses g_UpdateModuleVersion both
 * to stamp a written config and to check a read one.
 */
package com.tencent.moduleupdate;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

public class GlobalInfo {
	/**
	 * Written into the config description by LoadConfig.UpdateConfigFileInfo and compared by
	 * LoadConfig.CheckConfigFile, so changing this string makes every config file written earlier
	 * fail that check with eResult_ModuleUpdateVersionError.
	 */
	public static final String g_UpdateModuleVersion = "1.0.0.19";				//模块升级模块版本号
	/**
	 * Cache for getCurProcessName. It stays empty until a lookup succeeds, so a failed lookup is
	 * retried on the next call instead of being remembered.
	 */
	public static String processName = "";
	public static final String g_jsonTag = "QZOutputJson=";
	/**
	 * Used as is when the process name is unknown; otherwise it is prefixed, giving for example
	 * "com.app:remote_fileDesc.dat" for a process named "com.app:remote".
	 */
	public static final String g_ConfigFileName = "fileDesc.dat";				//配置文件名称
	public static final int g_HttpDefaultPort = 80;								//HTTP服务器默认端口号
	public static final int g_MaxModuleSize = 128;								//允许存储的最大模块个数
	
	public static final int g_ModuleMaxSaveTime = 5;							//模块在本地保存的时间，时间超过这个值后，系统会清理的对应的模块内容并更新本地配置文件信息
	
	/**
	 * 4 * 1024 * 1024 = 4,194,304 bytes.
	 */
	public static final int g_MaxFileOPSize = 4*1024*1024;						//最大拷贝文件、压缩解压缩的数据大小
	
	public static final int BUF_SIZE = 10240;									//BYTE类型数据的空间大小
	
	public static final int eServiceType_NoCGI = 0;								//没有符合条件的CGI服务器
	public static final int eServiceType_Success = 1;							//有联通或者成功的CGI服务器
	public static final int eServiceType_Timeout = 2;							//联通但是未成功的CGI服务器
	public static final int eServiceType_DataError = 3;							//其他未知原因终端本次请求
	
	public static final int CGIRequestTimes = 3;								//CGI请求次数
	public static final long WaitTime = 1000;									//失败后等待时间
	
	/**
	 * Five days in milliseconds, matching g_ModuleMaxSaveTime: 1000 * 60 * 60 * 24 * 5 =
	 * 432,000,000. The product is computed in int arithmetic before widening to long, which stays
	 * correct only up to 2,147,483,647 ms (about 24.8 days); a longer period needs a long literal
	 * such as 1000L.
	 */
	public static final long MaxSaveTime = 1000 * 60 * 60 * 24 * 5;
	
	public static final String TAG = "ModuleUpdate";
	
	
	//统计信息类型定义
	public static final int eReportStep_Init = 1;
	public static final int eReportStep_ReadConfigFile = 2;
	public static final int eReportStep_LoadLibrary = 3;
	public static final int eReportStep_GetCGI1 = 4;
	public static final int eReportStep_DownloadFile = 5;
	public static final int eReportStep_CheckFile = 6;
	public static final int eReportStep_UnzipFile = 7;
	public static final int eReportStep_WriteConfigFile = 8;
	
	
	/**
	 * Report type codes, kept separate from the eReportStep_ values 1 to 8 above.
	 */
	public static final int eReportType_ServerInfo = 1;
	public static final int eReportType_UpdateModuleInfo = 2;
	
	/**
	 * Returns the cached name if there is one. Otherwise it asks ActivityManager for the running
	 * app processes and takes the name of the entry whose pid equals this process's pid. Any
	 * failure, including a null context, a null process list or a thrown Throwable, yields ""
	 * without caching anything.
	 */
	public static String getCurProcessName(Context context) {
		if (!TextUtils.isEmpty(processName)) {
			return processName;
		}

		// With no context there is no way to reach ActivityManager, so "" is returned and
		// processName stays empty.
		if (context == null) {
			return "";
		}
		try {
			int pid = android.os.Process.myPid();
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
					.getRunningAppProcesses();
			if (appProcesses == null) {
				return "";
			}
			// The name is cached only on a pid match, so once set it is returned for the life of
			// the process.
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				if (appProcess.pid == pid) {
					processName = appProcess.processName;
					return processName;
				}
			}
		} catch (Throwable e) {

		}
		// Reached when no entry matched or an exception was swallowed; callers such as LoadConfig
		// treat "" as "no process prefix".
		return "";
	}
	
	/***********************************************************************
	 * 错误生成方式：每个错误号分为高八位和低八位一部分：
	 * 高八位（MSBbyte）高八位中高四位为模块间的区分，高四位一样
	 * 的错误在同一个方法中，低四位为继续区分。（如第一个方法中的
	 * 第一个错误第二个错误即为0001,0010），低八位为具体错误标
	 * 示。（同一个方法中从低八位的01开始递增）
	 * @param MSBByte  表示为16进制
	 * @param LSBByte 表示为16进制
	 * ***********************************************************************/
	public static final short eResult_Success = 0;
	/**
	 * Values 0 to 3 are general codes; the rest follow the byte scheme above. For example, 0x1002
	 * splits into high byte 0x10 and low byte 0x02. All values stay at or below 0x7FFF, so they
	 * fit in a short and are returned through int results unchanged.
	 */
	public static final short eResult_UnkownError = 1;
	/**错误的参数类型*/
	public static final short eResult_InvalidParam = 2;
	/**内存分配错误*/
	public static final short eResult_MallocSpaceFailed = 3;
	
	/**初始化系统的时候发生的错误*/
	public static final short eResult_InitSystemConfigParamInvalid = 0x0101;
	/**获取本地描述文件路径失败*/
	public static final short eResult_GetLocalModulePathParamInvalid = 0x0102;
	/**参数为空*/
	public static final short eResult_ParamInvalid = 0x0103;
	/**配置文件读取错误*/
	public static final short eResult_ReadConfigFileFailed = 0x0106;
	/**配置文件路径错误*/
	public static final short eResult_ConfigFilePathInvalid = 0x0107;
	/**CGI的IO流失败*/
	public static final short eResult_ReadStreamFailed = 0x0108;
	/**配置文件不存在*/
	public static final short eResult_ConfigFileNotFound = 0x0109;
	/**配置文件IO关闭异常*/
	public static final short eResult_FileIOCloseFailed = 0x010A;
	/**读取本地配置文件时出现未知的错误*/
	public static final short eResult_ReadConfigFileUnknowError = 0x010C;
	/**配置文件信息不完整、有误**/
	public static final short eResult_ConfigFileDataInvalid = 0x010B;
	/**获取本地数据信息失败*/
	public static final short eResult_LocalInfoInfoInvalid = 0x010D;
	/**本地存储信息不完整、有误*/
	public static final short eResult_ConfigInfoInvalid = 0x011F;
	/**当前应用版本号不一致*/
	public static final short eResult_AppVersionError = 0x0120;
	/**当前应用标识不一致**/
	public static final short eResult_AppBuildError = 0x0121;
	/**JSON解析结果不正确**/
	public static final short eResult_JSONInValid = 0x011E;
	/**配置文件写入失败**/
	public static final short eResult_WriteConfigFileFailed = 0x011C;
	/**配置文件不存在**/
	public static final short eResult_ConfigFileIsnotExist = 0x0118;
	/**创建文件发生错误；如原有文件是目录**/
	public static final short eResult_CreateFileFailed = 0x0116;
	/**本地文件体积和配置文件不一致**/
	public static final short eResult_FileCheckFailed = 0x0117;
	/**连接服务器失败*/
	public static final short eResult_ConnectServerFailed = 0x1001;
	/**创建链接失败或者获取输入流失败*/
	public static final short eResult_CreateSocketFailed = 0x1002;
	/**请求结果返回错误302*/
	public static final short eResult_HttpReturnCode302 = 0x1005;
	/**请求结果返回错误300...*/
	public static final short eResult_HttpReturnCodeRange300 = 0x1006;
	/**请求结果返回错误400...*/
	public static final short eResult_HttpReturnCodeRange400 = 0x1008;
	/**请求结果返回错误404*/
	public static final short eResult_HttpReturnCode404 = 0x1007;
	/**请求结果返回错误500...*/
	public static final short eResult_HttpReturnCodeRange500 = 0x1009;
	/**协议错误*/
	public static final short eResult_HttpClientProtocolException = (short) 0x1100;
	/**解析数据的错误*/
	public static final short eResult_HttpClientParseException = (short) 0x1101;
	/**解析数据的IO错误*/
	public static final short eResult_HttpClientIOException = (short) 0x1102;
	/**未知的错误*/
	public static final short eResult_HttpClientUnknowException = (short) 0x1103;
	/*获取最新的模块数据的方法中的未知错误*/
	public static final short eResult_GetUpdateInfoUnknowError = 0x0200;
	/*发送HttpPost请求失败的未知原因*/
	public static final short eResult_SendAndRecvUnknowError = 0x0201;
	/**最终没有得到数据***/
	public static final short eResult_getInputStreamFailed = 0x1010;
	/**模块版本号在服务器中不存在**/
	public static final short eResult_ModuleVersionError = 0x011D;
	/**配置文件版本与当前模块升级版本不一致**/
	public static final short eResult_ModuleUpdateVersionError = 0x0123;
	/**添加模块升级的SDK与当前SDK不吻合*/
	public static final short eResult_SDKVersionError = 0x0122;
	/**解压文件发生错误**/
	public static final short eResult_UnzipOpenFileFailed = 0x7000;
	/**解压文件过程中写文件的时候发生错误**/
	public static final short eResult_UnzipWriteCurFileFailed = 0x7005;
	/**本地文件在模块下 在更新列表里没有找到**/
	public static final short eResult_FileNotInModule = 0x011A;
	/***模块在本地不存在**/
	public static final short eResult_ModuleNotExist = 0x011B;
	/***无效的URL**/
	public static final short eResult_InvalidURLAddress = 0x010E;
	/**删除文件失败**/
	public static final short eResult_FileDeleteFailed = 0x010F;
	/**删除目录失败**/
	public static final short eResult_DirDeleteFailed = 0x0110;
	/**创建目录失败**/
	public static final short eResult_CreateDirFailed = 0x0111;
	/**文件/路径不存在**/
	public static final short eResult_FileDirNotExist = 0x0112;
	/**创建线程失败**/
	public static final short eResult_CreateThreadFailed = 0x3000;
	/**解析JSON错误**/
	public static final short eResult_JSONParseFailed = 0x0113;
	/**读取文件错误**/
	public static final short eResult_ReadFileFailed = 0x0114;
	/**文件不存在**/
	public static final short eResult_FileNotExist = 0x0119;
	/**写文件**/
	public static final short eResult_WriteDownloadFileFailed = 0x0115;
	/**模块升级已经存在**/
	public static final short eResult_HaveNewDownloadTask = 0x4001;
	/**模块升级已经下载完成**/
	public static final short eResult_TaskDownloadSuccess = 0x4002;
	
	/**
	 * Carries no description here; only its value is fixed, high byte 0x50 and low byte 0x00.
	 */
	public static final short eResult_StatisticModuleVersion = 0x5000;
	
	/***模块加载总错误**/
	public static final short eResult_LoadLibraryFailed = 0x0126;
	/***模块加载参数错误**/
	public static final short eResult_LoadLibraryInvalidParam = 0x0125;
	/***模块加载失败，模块本地不存在**/
	public static final short eResult_LoadLibraryFailedNoUpdate = 0x0124;
	/***模块加载失败，正在更新**/
	public static final short eResult_LoadLibraryFailedUpdate = 0x0127;
	/***模块加载失败**/
	public static final short eResult_LoadLibraryFailedAll = 0x0128;
	/***模块加载失败-本地文件不存在**/
	public static final short eResult_LoadLibraryFailedNotFoundUpdate = 0x0129;
	/***模块加载失败-本地文件不存在，并且正在更新维护中...**/
	public static final short eResult_LoadLibraryFailedNotFoundUpdateAndAll = 0x012A;
	
	/***检验配置文件出现未知的错误***/
	public static final short eResult_CheckConfigFileUnknowError = 0x0130;
}
