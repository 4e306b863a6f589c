/*
 * Serializable bean of string fields for a member's account profile, fund, subsidy and loan
 * records, together with static parsers that turn JSON reply text into instances. isLogin is the
 * only parser with side effects: it builds a fresh instance from the login reply, carries the
 * password over from the instance SysApplication currently holds, and installs the new one there.
 * The query and search parsers return Object: an SmkInfo or a List of SmkInfo on success, or the
 * unchanged input string when JSON parsing or any key lookup fails, so callers must test the
 * result with instanceof.
 */
package com.beldetec.entity;

import com.beldetec.SysApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One flat type serves several record kinds; each parser fills only its own subset of fields and
 * leaves the rest null.
 */
public class SmkInfo implements Serializable {

    /**
     * No method in this class sets status or msg; isLogin returns its error text instead of
     * storing it.
     */
    private String status ;//状态值
    private String msg ;//消息

    /**
     * These five, with the member fields below, are filled by isLogin from the reply's detail
     * object.
     */
    private String homeAddr ;//家庭地址
    private String homeTelNo ;//家庭电话
    private String deptTelNo ;//单位电话
    private String deptName ;//单位名称
    private String onlineNum ;//在网号

    /**
     * Filled per row by LoanSearch from keys of the same names.
     */
    private String hkzh ;//还款账户
    private String fdyh ;//发行银行
    private String hkrq ;//还款日期
    private String bj ;//本金
    private String lx ;//利息
    private String fx ;//罚息
    private String fl ;//复利
    private String bjye ;//本金余额

    /**
     * Filled by queryLoaninfo, which also writes memberName and idCardNum.
     */
    private String xfdz ;//消费者地址
    private String pmGive ;//放贷日期
    private String pmFact ;//发放金额
    private String pmMonth ;//到期应还款月数
    private String pmqx ;//贷款年限(月)
    private String pmbjye ;//贷款本面余额
    private String pmAccount ;//还款账户
    private String ocid ;//还款银行

    /**
     * isLogin sets all of these except password, which it copies from the previous instance, and
     * oline, which nothing in this class sets.
     */
    private String cityMemberId ;//cityMemberId
    private String password ;//密码
    private String memberName ;//memberName
    private String sex ;//sex
    private String mobile ;//mobile
    private String email ;//email
    private String cityCardNum ;//一卡通号
    private String idCardNum ;//idCardNum
    private String oline ;//oline

    /**
     * Filled by queryFundinfo; querySubsidy also writes fundAccount and company.
     */
    private String fundAccount;//公积金帐号账号
    private String company;//所在单位
    private String feeState;//缴费状态
    private String salary;//当月缴费基数
    private String personPencentage;//个人缴费比例
    private String companyPencentage;//单位缴费比例
    private String monthPencentage;//本月应缴
    private String fundRest;//公积金余额

    private String subsidyMonPay;//当月可补贴金额
    private String subsidyBalance;//补贴余额

    /**
     * Filled per row by fundPaySearch; hjye takes the row's ye value.
     */
    private String ywlx;//业务类型
    private String ywqrrq;//业务确认日期
    private String hjny;//缴纳/补贴年月
    private String srzc;//收入支出
    private String hjye;//汇款余额

    /**
     * Parses a login reply and returns its error value, or null when the text is not JSON or has
     * no error key. Only JSONException is caught, printed and swallowed, so when the detail object
     * is missing or lacks a key the global instance stays unchanged.
     */
    public static String isLogin(String jsonString) {
        String msg = null;
        JSONObject jsonObject ;
        try {
            jsonObject = new JSONObject(jsonString);
            // Read before detail, so a reply with an error but no detail object still returns its
            // error text while the global instance is left as it was.
            msg = jsonObject.getString("error");
            JSONObject detail = jsonObject.getJSONObject("detail");
            SmkInfo smkInfo = new SmkInfo();
            smkInfo.setCityMemberId(detail.getString("cityMemberId"));
            smkInfo.setMemberName(detail.getString("memberName"));
            smkInfo.setSex(detail.getString("sex"));
            smkInfo.setMobile(detail.getString("mobile"));
            // A value that reads as the text null after trimming is stored as empty; the else
            // branch stores the untrimmed value, and no other field gets this check.
            if (detail.getString("email").trim().equals("null")){
                smkInfo.setEmail("");
            }else {
                smkInfo.setEmail(detail.getString("email"));
            }
            smkInfo.setCityCardNum(detail.getString("cityCardNum"));
            smkInfo.setOnlineNum(detail.getString("onlineNum"));
            smkInfo.setIdCardNum(detail.getString("idCardNum"));
            smkInfo.setHomeAddr(detail.getString("homeAddr"));
            smkInfo.setHomeTelNo(detail.getString("homeTelNo"));
            smkInfo.setDeptName(detail.getString("deptName"));
            smkInfo.setDeptTelNo(detail.getString("deptTelNo"));
            // The reply carries no password, so it is copied from the instance SysApplication
            // already holds; if getSmkInfo returns null, the NullPointerException is not caught
            // here.
            smkInfo.setPassword(SysApplication.getSmkInfo().getPassword());
            // Installed only after every field is read, so a failed parse never leaves a
            // half-filled instance as the global one.
            SysApplication.setSmkInfo(smkInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getHomeAddr() {
        return homeAddr;
    }

    public void setHomeAddr(String homeAddr) {
        this.homeAddr = homeAddr;
    }

    public String getHomeTelNo() {
        return homeTelNo;
    }

    public void setHomeTelNo(String homeTelNo) {
        this.homeTelNo = homeTelNo;
    }

    public String getDeptTelNo() {
        return deptTelNo;
    }

    public void setDeptTelNo(String deptTelNo) {
        this.deptTelNo = deptTelNo;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(String onlineNum) {
        this.onlineNum = onlineNum;
    }

    public String getHkzh() {
        return hkzh;
    }

    public void setHkzh(String hkzh) {
        this.hkzh = hkzh;
    }

    public String getFdyh() {
        return fdyh;
    }

    public void setFdyh(String fdyh) {
        this.fdyh = fdyh;
    }

    public String getHkrq() {
        return hkrq;
    }

    public void setHkrq(String hkrq) {
        this.hkrq = hkrq;
    }

    public String getBj() {
        return bj;
    }

    public void setBj(String bj) {
        this.bj = bj;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public String getFx() {
        return fx;
    }

    public void setFx(String fx) {
        this.fx = fx;
    }

    public String getFl() {
        return fl;
    }

    public void setFl(String fl) {
        this.fl = fl;
    }

    public String getBjye() {
        return bjye;
    }

    public void setBjye(String bjye) {
        this.bjye = bjye;
    }

    public String getXfdz() {
        return xfdz;
    }

    public void setXfdz(String xfdz) {
        this.xfdz = xfdz;
    }

    public String getPmGive() {
        return pmGive;
    }

    public void setPmGive(String pmGive) {
        this.pmGive = pmGive;
    }

    public String getPmFact() {
        return pmFact;
    }

    public void setPmFact(String pmFact) {
        this.pmFact = pmFact;
    }

    public String getPmMonth() {
        return pmMonth;
    }

    public void setPmMonth(String pmMonth) {
        this.pmMonth = pmMonth;
    }

    public String getPmqx() {
        return pmqx;
    }

    public void setPmqx(String pmqx) {
        this.pmqx = pmqx;
    }

    public String getPmbjye() {
        return pmbjye;
    }

    public void setPmbjye(String pmbjye) {
        this.pmbjye = pmbjye;
    }

    public String getPmAccount() {
        return pmAccount;
    }

    public void setPmAccount(String pmAccount) {
        this.pmAccount = pmAccount;
    }

    public String getOcid() {
        return ocid;
    }

    public void setOcid(String ocid) {
        this.ocid = ocid;
    }

    public String getCityMemberId() {
        return cityMemberId;
    }

    public void setCityMemberId(String cityMemberId) {
        this.cityMemberId = cityMemberId;
    }

    /**
     * Read by isLogin to carry the password into the replacement instance.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCityCardNum() {
        return cityCardNum;
    }

    public void setCityCardNum(String cityCardNum) {
        this.cityCardNum = cityCardNum;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public String getOline() {
        return oline;
    }

    public void setOline(String oline) {
        this.oline = oline;
    }

    public String getFundAccount() {
        return fundAccount;
    }

    public void setFundAccount(String fundAccount) {
        this.fundAccount = fundAccount;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getFeeState() {
        return feeState;
    }

    public void setFeeState(String feeState) {
        this.feeState = feeState;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getPersonPencentage() {
        return personPencentage;
    }

    public void setPersonPencentage(String personPencentage) {
        this.personPencentage = personPencentage;
    }

    public String getCompanyPencentage() {
        return companyPencentage;
    }

    public void setCompanyPencentage(String companyPencentage) {
        this.companyPencentage = companyPencentage;
    }

    public String getMonthPencentage() {
        return monthPencentage;
    }

    public void setMonthPencentage(String monthPencentage) {
        this.monthPencentage = monthPencentage;
    }

    public String getFundRest() {
        return fundRest;
    }

    public void setFundRest(String fundRest) {
        this.fundRest = fundRest;
    }

    public String getSubsidyMonPay() {
        return subsidyMonPay;
    }

    public void setSubsidyMonPay(String subsidyMonPay) {
        this.subsidyMonPay = subsidyMonPay;
    }

    public String getSubsidyBalance() {
        return subsidyBalance;
    }

    public void setSubsidyBalance(String subsidyBalance) {
        this.subsidyBalance = subsidyBalance;
    }

    public String getYwlx() {
        return ywlx;
    }

    public void setYwlx(String ywlx) {
        this.ywlx = ywlx;
    }

    public String getYwqrrq() {
        return ywqrrq;
    }

    public void setYwqrrq(String ywqrrq) {
        this.ywqrrq = ywqrrq;
    }

    public String getHjny() {
        return hjny;
    }

    public void setHjny(String hjny) {
        this.hjny = hjny;
    }

    public String getSrzc() {
        return srzc;
    }

    public void setSrzc(String srzc) {
        this.srzc = srzc;
    }

    public String getHjye() {
        return hjye;
    }

    public void setHjye(String hjye) {
        this.hjye = hjye;
    }

    /**
     * Maps the fund reply onto a new instance, e.g. personName to memberName, deptName to company,
     * gzjs to salary and gjjye to fundRest. Every key must be present; the first missing one
     * abandons the whole object.
     */
    public static Object queryFundinfo(String jsonString) {
        JSONObject jsonObject ;
        SmkInfo smkInfo = new SmkInfo();
        try {
            jsonObject = new JSONObject(jsonString);
            smkInfo.setMemberName(jsonObject.getString("personName").toString());
            smkInfo.setIdCardNum(jsonObject.getString("idCard").toString());
            smkInfo.setFundAccount(jsonObject.getString("account").toString());
            smkInfo.setCompany(jsonObject.getString("deptName").toString());
            smkInfo.setFeeState(jsonObject.getString("status").toString());
            smkInfo.setSalary(jsonObject.getString("gzjs").toString());
            smkInfo.setPersonPencentage(jsonObject.getString("grjfbl").toString());
            smkInfo.setCompanyPencentage(jsonObject.getString("dwjfbl").toString());
            smkInfo.setMonthPencentage(jsonObject.getString("gjjyje").toString());
            smkInfo.setFundRest(jsonObject.getString("gjjye").toString());
            return smkInfo;
        } catch (JSONException e) {
            // On failure the raw reply text is returned in place of an SmkInfo, and the exception
            // itself is dropped.
            return jsonString;
        }
    }

    /**
     * Same pattern as queryFundinfo, reusing memberName, idCardNum, fundAccount and company, and
     * mapping btyje to subsidyMonPay and btye to subsidyBalance.
     */
    public static Object querySubsidy(String jsonString) {
        JSONObject jsonObject ;
        SmkInfo smkInfo = new SmkInfo();
        try {
            jsonObject = new JSONObject(jsonString);
            smkInfo.setMemberName(jsonObject.getString("personName").toString());
            smkInfo.setIdCardNum(jsonObject.getString("idCard").toString());
            smkInfo.setFundAccount(jsonObject.getString("account").toString());
            smkInfo.setCompany(jsonObject.getString("deptName").toString());
            smkInfo.setSubsidyMonPay(jsonObject.getString("btyje").toString());
            smkInfo.setSubsidyBalance(jsonObject.getString("btye").toString());
            return smkInfo;
        } catch (JSONException e) {
            return jsonString;
        }
    }

    /**
     * Builds one SmkInfo per row of the list array. Any bad row makes the whole call return the
     * input string, never a partial list.
     */
    public static Object fundPaySearch(String jsonString) {
        JSONObject jsonObject ;
        List<SmkInfo> list = new ArrayList<SmkInfo>();
        try {
            jsonObject = new JSONObject(jsonString);
            // hasData is read with get and toString, so the number 0 and the text "0", even padded
            // as " 0 ", both yield an empty list without touching list; a missing hasData key
            // returns the input string.
            if (!jsonObject.get("hasData").toString().trim().equals("0")){
                JSONArray array = jsonObject.getJSONArray("list");
                for(int i = 0 ;i <array.length() ; i++){
                    JSONObject jsonData = array.getJSONObject(i);
                    SmkInfo smkInfo = new SmkInfo();
                    // Reading with get then toString accepts numbers as well as strings, so an
                    // amount such as 12.5 is stored as the text "12.5".
                    smkInfo.setYwlx(jsonData.get("ywlx").toString());
                    smkInfo.setYwqrrq(jsonData.get("ywqrrq").toString());
                    smkInfo.setHjny(jsonData.get("hjny").toString());
                    smkInfo.setSrzc(jsonData.get("srzc").toString());
                    smkInfo.setHjye(jsonData.get("ye").toString());
                    list.add(smkInfo);
                }
            }
            return list;
        } catch (JSONException e) {
            return jsonString;
        }
    }

    /**
     * Maps the loan reply onto a new instance, e.g. xm to memberName, sfzh to idCardNum, fwdz to
     * xfdz and hkyh to ocid; returns the input string if any key is missing.
     */
    public static Object queryLoaninfo(String jsonString) {
        JSONObject jsonObject ;
        SmkInfo smkInfo = new SmkInfo();
        try {
            jsonObject = new JSONObject(jsonString);
            smkInfo.setMemberName(jsonObject.getString("xm").toString());
            smkInfo.setIdCardNum(jsonObject.getString("sfzh").toString());
            smkInfo.setXfdz(jsonObject.getString("fwdz").toString());
            smkInfo.setPmGive(jsonObject.getString("fdrq").toString());
            smkInfo.setPmFact(jsonObject.getString("fdje").toString());
            smkInfo.setPmMonth(jsonObject.getString("dqyhke").toString());
            smkInfo.setPmqx(jsonObject.getString("dknx").toString());
            smkInfo.setPmbjye(jsonObject.getString("dkbjye").toString());
            smkInfo.setPmAccount(jsonObject.getString("hkzh").toString());
            smkInfo.setOcid(jsonObject.getString("hkyh").toString());
            return smkInfo;
        } catch (JSONException e) {
            return jsonString;
        }
    }

    /**
     * Same flow as fundPaySearch, filling the repayment fields hkzh through bjye for each row from
     * keys of the same names.
     */
    public static Object LoanSearch(String jsonString) {
        JSONObject jsonObject ;
        List<SmkInfo> list = new ArrayList<SmkInfo>();
        try {
            jsonObject = new JSONObject(jsonString);
            if (!jsonObject.get("hasData").toString().trim().equals("0")){
                JSONArray array = jsonObject.getJSONArray("list");
                for(int i = 0 ;i <array.length() ; i++){
                    JSONObject jsonData = array.getJSONObject(i);
                    SmkInfo smkInfo = new SmkInfo();
                    smkInfo.setHkzh(jsonData.get("hkzh").toString());
                    smkInfo.setFdyh(jsonData.get("fdyh").toString());
                    smkInfo.setHkrq(jsonData.get("hkrq").toString());
                    smkInfo.setBj(jsonData.get("bj").toString());
                    smkInfo.setLx(jsonData.get("lx").toString());
                    smkInfo.setFx(jsonData.get("fx").toString());
                    smkInfo.setFl(jsonData.get("fl").toString());
                    smkInfo.setBjye(jsonData.get("bjye").toString());
                    list.add(smkInfo);
                }
            }
            return list;
        } catch (JSONException e) {
            return jsonString;
        }
    }


}
