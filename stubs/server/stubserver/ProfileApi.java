// Stand-in of the app's backend: the parent's profile (nickname, sex, birthday, address, avatar),
// the change of phone number, and log out.
package stubserver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Map;

/**
 * Codes: 2 success; 0 a wrong or missing SMS code; 1 every other refusal, with its message (the
 * profile screens show the message).
 */
final class ProfileApi {
	private ProfileApi() {
	}

	/** The birthday as PersonalCenter_InformationActivity sends it ("%d-%d-%d"). */
	private static final DateTimeFormatter BIRTH = DateTimeFormatter.ofPattern("y-M-d");

	static void register(Map<String, StubServer.Handler> r) {
		r.put("JsonAction_modefiParentInfo", ProfileApi::modefiParentInfo);
		r.put("JsonAction_uploadImg", ProfileApi::uploadImg);
		r.put("JsonAction_checkParentOldAccountid", ProfileApi::checkParentOldAccountid);
		r.put("JsonAction_modefiParentAccountid", ProfileApi::modefiParentAccountid);
		r.put("JsonAction_logout", ProfileApi::logout);
	}

	/**
	 * parent.userid with parent.username, parent.sex, parent.birth and/or parent.address: changes those
	 * fields of the profile (the birthday kept as yyyy-MM-dd).
	 */
	static Reply modefiParentInfo(Params p, Store s) {
		Store.Parent pa = s.parent(p.get("parent.userid"));
		if (pa == null) {
			return Reply.fail(1, "用户不存在");
		}
		Map<String, String> sent = p.values();
		if (!sent.containsKey("parent.username") && !sent.containsKey("parent.sex")
				&& !sent.containsKey("parent.birth") && !sent.containsKey("parent.address")) {
			return Reply.fail(1, "没有要修改的信息");
		}
		String username = p.get("parent.username"), sex = p.get("parent.sex"), birth = p.get("parent.birth"),
				address = p.get("parent.address");
		if (sent.containsKey("parent.username") && username == null) {
			return Reply.fail(1, "昵称不能为空");
		}
		if (sent.containsKey("parent.sex") && !"男".equals(sex) && !"女".equals(sex)) {
			return Reply.fail(1, "性别只能是男或女");
		}
		LocalDate day = null;
		if (sent.containsKey("parent.birth")) {
			try {
				day = LocalDate.parse(birth == null ? "" : birth, BIRTH);
			} catch (DateTimeParseException e) {
				return Reply.fail(1, "生日格式不正确");
			}
			if (day.isAfter(LocalDate.now())) {
				return Reply.fail(1, "生日不能晚于今天");
			}
		}
		if (sent.containsKey("parent.address") && address == null) {
			return Reply.fail(1, "地址不能为空");
		}
		if (username != null) {
			pa.username = username;
		}
		if (sex != null) {
			pa.sex = sex;
		}
		if (day != null) {
			pa.birth = day.format(Store.DAY);
		}
		if (address != null) {
			pa.address = address;
		}
		return Reply.ok("修改成功", AccountApi.profile(pa));
	}

	/**
	 * parent.userid and the file part fileTest: stores the picture under upload/face/ (served back
	 * from the server's address) and makes it the profile's face.
	 */
	static Reply uploadImg(Params p, Store s) {
		Store.Parent pa = s.parent(p.get("parent.userid"));
		if (pa == null) {
			return Reply.fail(1, "用户不存在");
		}
		Params.Upload f = p.file("fileTest");
		if (f == null || f.bytes.length == 0) {
			return Reply.fail(1, "请选择要上传的图片");
		}
		String ext = f.filename.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
		int n = 1;
		while (s.uploads.containsKey("upload/face/" + pa.id + "-" + n + ext)) {
			n++;
		}
		String path = "upload/face/" + pa.id + "-" + n + ext;
		s.uploads.put(path, f.bytes);
		pa.face = path;
		return Reply.ok("头像上传成功", Reply.obj("face", path));
	}

	/** oldAccountid, checkCode: the parent's present number with the code sent to it. */
	static Reply checkParentOldAccountid(Params p, Store s) {
		String old = p.get("oldAccountid");
		if (s.parentByAccount(old) == null) {
			return Reply.fail(1, "该手机号未注册");
		}
		if (!s.useSms(old, p.get("checkCode"))) {
			return Reply.fail(0, "验证码错误");
		}
		s.checkedOldAccounts.add(old);
		return Reply.ok("验证成功", null);
	}

	/**
	 * oldAccountid (checked by checkParentOldAccountid), newAccountid, checkCode (sent to the new
	 * number): moves the account to the new number.
	 */
	static Reply modefiParentAccountid(Params p, Store s) {
		String old = p.get("oldAccountid"), neu = p.get("newAccountid");
		Store.Parent pa = s.parentByAccount(old);
		if (pa == null || !s.checkedOldAccounts.contains(old)) {
			return Reply.fail(1, "请先验证原手机号");
		}
		if (!AccountApi.isMobile(neu)) {
			return Reply.fail(1, "请输入正确的手机号码");
		}
		if (s.parentByAccount(neu) != null) {
			return Reply.fail(1, "该手机号已注册");
		}
		if (!s.useSms(neu, p.get("checkCode"))) {
			return Reply.fail(0, "验证码错误");
		}
		pa.accountId = neu;
		s.checkedOldAccounts.remove(old);
		return Reply.ok("手机号修改成功", null);
	}

	/** Log out: the server keeps no session (the app sends no params), so it only answers. */
	static Reply logout(Params p, Store s) {
		return Reply.ok("退出成功", null);
	}
}
