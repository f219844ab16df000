/*
 * Holds the SMTP connection, login, addressing and message data for one mail, and turns the
 * connection part into the Properties a mail session is built from. Addresses, subject, content
 * and attachments are not in those properties; MultiMailsender reads them through the getters.
 */
package com.tencent.mtgp.report.mail;

import java.util.Properties;

/**
 * 发送邮件需要使用的基本信息
 */
public class MailSenderInfo {
	// 发送邮件的服务器的IP和端口
	private String host;
    /**
     * Defaults to "465", the usual SMTP-over-SSL port.
     */
    private String port = "465";
	// 邮件发送者的地址
	private String fromAddress;
	// 邮件接收者的地址
	private String toAddress;
	// 登陆邮件发送服务器的用户名和密码
	private String username;
	private String password;
	// 是否需要身份验证
	private boolean vaildate = false;
	// 邮件主题
	private String subject;
	// 邮件的文本内容
	private String content;
	// 邮件附件的文件名
	private String[] attachments;

    /**
     * setHost must be called before this, since Properties rejects a null host with
     * NullPointerException.
     */
    public Properties toProperties(){
        Properties properties = new Properties();
        properties.put("mail.smtp.host", host);
        properties.put("mail.smtp.port", port);
        properties.put("mail.smtp.auth", vaildate ? "true" : "false");
        properties.setProperty("mail.transport.protocol", "smtp");
        properties.setProperty("mail.host", host);
        // The SSL socket factory port is fixed at "465" and does not follow setPort. With fallback
        // set to "false", a failed SSL connection is not retried over a plain socket.
        properties.put("mail.smtp.socketFactory.port", "465");
        properties.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
        properties.put("mail.smtp.socketFactory.fallback", "false");
        properties.setProperty("mail.smtp.quitwait", "false");

        return properties;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public boolean isAuth() {
        return vaildate;
    }

    public void setAuth(boolean auth) {
        this.vaildate = auth;
    }

    public String[] getAttachments() {
        return attachments;
    }

    public void setAttachments(String[] fileNames) {
        this.attachments = fileNames;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
