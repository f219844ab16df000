/*
 * Builds a MIME message from a MultiMailSenderInfo and sends it over SMTP in the calling thread.
 * It creates a session from toProperties with an optional authenticator, then sets sender,
 * recipients, subject, date, one text part and one part per attachment path. Because send blocks
 * on the network, SendTask calls it from a background thread. A MessagingException is logged and
 * turned into a false result.
 */
package com.tencent.mtgp.report.mail;

import com.tencent.bible.utils.log.LogUtil;

import java.io.File;
import java.util.Date;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MultiMailsender {

    /**
     * Extends the mail settings with extra addresses, which send puts alongside the main
     * recipient.
     */
    public static class MultiMailSenderInfo extends MailSenderInfo {
        // 收件人
        private String[] ccAddresses;

        public String[] getCcAddresses() {
            return ccAddresses;
        }
    }

    /**
     * 以文本格式发送邮件
     *
     * @param mailInfo
     *            待发送的邮件的信息
     */
    public boolean send(MultiMailSenderInfo mailInfo){
        // 判断是否需要身份验证
        MyAuthenticator authenticator = null;
        if(mailInfo.isAuth()){
            // 如果需要身份认证，则创建一个密码验证器
            authenticator = new MyAuthenticator(mailInfo.getUsername(), mailInfo.getPassword());
        }
        // 根据邮件会话属性和密码验证器构造一个发送邮件的session
        Session sendMailSession = Session.getDefaultInstance(mailInfo.toProperties(), authenticator);

        try {

            // 根据session创建一个邮件消息
            Message mailMessage = new MimeMessage(sendMailSession);
            // 创建邮件发送者地址
            Address from = new InternetAddress(mailInfo.getFromAddress());
            // 设置邮件消息的发送者
            mailMessage.setFrom(from);
            // 创建邮件的接收者地址，并设置到邮件消息中

                // 收件人
                InternetAddress[] toAddresses = null;
                // Every address goes into TO: the main address first, then each cc entry. With two
                // cc entries the array has three slots, slot 0 for the main address and slots 1
                // and 2 for the others.
                if (mailInfo.getCcAddresses() != null) {
                    toAddresses = new InternetAddress[mailInfo.getCcAddresses().length + 1];
                    toAddresses[0] = new InternetAddress(mailInfo.getToAddress());
                    for (int i = 0; i < mailInfo.getCcAddresses().length; i++) {
                        toAddresses[i + 1] = new InternetAddress(mailInfo.getCcAddresses()[i]);
                    }
                } else {
                    toAddresses = new InternetAddress[1];
                    toAddresses[0] = new InternetAddress(mailInfo.getToAddress());
                }

            mailMessage.setRecipients(Message.RecipientType.TO, toAddresses);
            // 设置邮件消息的主题
            mailMessage.setSubject(mailInfo.getSubject());
            // 设置邮件消息发送的时间
            mailMessage.setSentDate(new Date());
            // 设置邮件消息的主要内容
            String mailContent = mailInfo.getContent();

            // 创建Multipart
            Multipart mainPart = new MimeMultipart();
            // 创建一个包含文本内容的MimeBodyPart
            BodyPart html = new MimeBodyPart();
            // 设置文本内容
            html.setText(mailContent);
            // The text part is added first so the body comes before any attachment.
            mainPart.addBodyPart(html);

            if (mailInfo.getAttachments() != null) {
                // 添加附件
                for (int i = 0; i < mailInfo.getAttachments().length; i++) {
                    BodyPart attach = new MimeBodyPart();
                    // 创建附件
                    String filename = mailInfo.getAttachments()[i];
                    // A path such as "/data/x/log.zip" is shown as "log.zip", while the full path
                    // feeds the FileDataSource.
                    String attachmentName = new File(filename).getName();
                    FileDataSource fds = new FileDataSource(filename);
                    // 设置数据
                    attach.setDataHandler(new DataHandler(fds));
                    // 设置文件名
                    attach.setFileName(attachmentName);
                    // 加入Multipart
                    mainPart.addBodyPart(attach);
                }
            }
            // 将上面BodyPart Multipart BodyPart 添加到邮件消息中
            mailMessage.setContent(mainPart);
            // 发送邮件
            Transport.send(mailMessage);
            return true;
        } catch (MessagingException ex) {
            LogUtil.errorWithThrowable("MultiMailsender", ex.getMessage(), ex);
        }
        return false;
    }

}
