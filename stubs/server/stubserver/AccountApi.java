// Stand-in of the app's backend: accounts (SMS codes, register, password and SMS login, new
// password, profile).
package stubserver;

import java.util.List;
import java.util.Map;

/**
 * Codes: 2 success; 0 a wrong or missing SMS code (PersonalCenter_ChangePasswordActivity reads 0 as
 * "验证码错误"); 1 every other refusal, with its message (the account screens show the message).
 */
final class AccountApi {
	private AccountApi() {
	}

	static void register(Map<String, StubServer.Handler> r) {
		r.put("JsonAction_showSms", AccountApi::showSms);
		r.put("JsonAction_parentReg", AccountApi::parentReg);
		r.put("JsonAction_parentLogin", AccountApi::parentLogin);
		r.put("JsonAction_quickLogin", AccountApi::quickLogin);
		r.put("JsonAction_modefiParentPass", AccountApi::modefiParentPass);
		r.put("JsonAction_showParentInfo", AccountApi::showParentInfo);
	}

	static boolean isMobile(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	/**
	 * mobile: sends a code to it (written to the log). The code goes by SMS only: data[0] (UserModel)
	 * names the number, and its sms_code stays empty.
	 */
	static Reply showSms(Params p, Store s) {
		String mobile = p.get("mobile");
		if (!isMobile(mobile)) {
			return Reply.fail(1, "请输入正确的手机号码");
		}
		s.sendSms(mobile);
		return Reply.ok("验证码已发送", List.of(Reply.obj("mobile", mobile)));
	}

	/** parent.accountId, parent.userpass, parent.inviter, checkCode: a new parent. */
	static Reply parentReg(Params p, Store s) {
		String account = p.get("parent.accountId"), pass = p.get("parent.userpass");
		if (!isMobile(account)) {
			return Reply.fail(1, "请输入正确的手机号码");
		}
		if (s.parentByAccount(account) != null) {
			return Reply.fail(1, "该手机号已注册");
		}
		if (pass == null) {
			return Reply.fail(1, "密码不能为空");
		}
		if (!s.useSms(account, p.get("checkCode"))) {
			return Reply.fail(0, "验证码错误");
		}
		Store.Parent np = new Store.Parent();
		np.id = s.nextParentId();
		np.accountId = account;
		np.password = pass;
		np.username = "小宝家长" + account.substring(7);
		np.inviter = p.get("parent.inviter");
		np.face = "img/face.png";
		np.sex = "";
		np.birth = "";
		np.address = "";
		s.parents.put(np.id, np);
		return Reply.ok("注册成功", Reply.obj("userid", String.valueOf(np.id)));
	}

	/** The logged-in parent as UserEntity reads it. */
	static Reply loggedIn(Store.Parent pa) {
		return Reply.ok("登录成功", Reply.obj("userid", String.valueOf(pa.id), "accountId", pa.accountId, "username", pa.username));
	}

	/** parent.accountId, parent.userpass. */
	static Reply parentLogin(Params p, Store s) {
		Store.Parent pa = s.parentByAccount(p.get("parent.accountId"));
		if (pa == null) {
			return Reply.fail(1, "该手机号未注册");
		}
		if (!pa.password.equals(p.get("parent.userpass"))) {
			return Reply.fail(1, "密码错误");
		}
		return loggedIn(pa);
	}

	/** parent.accountId, checkCode: login by SMS code, answered like parentLogin. */
	static Reply quickLogin(Params p, Store s) {
		String account = p.get("parent.accountId");
		Store.Parent pa = s.parentByAccount(account);
		if (pa == null) {
			return Reply.fail(1, "该手机号未注册");
		}
		if (!s.useSms(account, p.get("checkCode"))) {
			return Reply.fail(0, "验证码错误");
		}
		return loggedIn(pa);
	}

	/** parent.accountId, parent.userpass, checkCode: sets a new password. */
	static Reply modefiParentPass(Params p, Store s) {
		String account = p.get("parent.accountId"), pass = p.get("parent.userpass");
		Store.Parent pa = s.parentByAccount(account);
		if (pa == null) {
			return Reply.fail(1, "该手机号未注册");
		}
		if (pass == null) {
			return Reply.fail(1, "密码不能为空");
		}
		if (!s.useSms(account, p.get("checkCode"))) {
			return Reply.fail(0, "验证码错误");
		}
		pa.password = pass;
		return Reply.ok("密码修改成功", null);
	}

	/** parent.userid: the profile (an object: username, vouchers, sex, birth, accountId, address, face). */
	static Reply showParentInfo(Params p, Store s) {
		Store.Parent pa = s.parent(p.get("parent.userid"));
		if (pa == null) {
			return Reply.fail(1, "用户不存在");
		}
		return Reply.ok("查询成功", profile(pa));
	}

	static Map<String, Object> profile(Store.Parent pa) {
		return Reply.obj(
				"userid", String.valueOf(pa.id),
				"accountId", pa.accountId,
				"username", pa.username,
				"vouchers", String.valueOf(pa.vouchers),
				"sex", pa.sex,
				"birth", pa.birth,
				"address", pa.address,
				"face", pa.face);
	}
}
