// Stand-in of the app's backend: the personal centre's own data (a parent's collected, trial-applied
// and bought course lists and their deletes, the daily sign-in, messages, feedback, school
// applications, app recommendations).
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Codes: 2 success; 1 a refusal with its message (an unknown parent or record, missing fields, a list
 * page past the last one, and the day's second sign-in, which the sign screens read as "already
 * signed").
 */
final class MineApi {
	/** The vouchers a sign-in gives on the 1st, 2nd, ... day of a run of days; the last from then on. */
	static final int[] SIGN_GAINS = {1, 3, 5, 7, 10, 15, 20};

	private MineApi() {
	}

	static void register(Map<String, StubServer.Handler> r) {
		r.put("JsonAction_showCollectCourse", (p, s) -> courses(p, s, s.collects, "collectCourse"));
		r.put("JsonAction_showListenCourse", (p, s) -> courses(p, s, s.listens, "listenCourse"));
		r.put("JsonAction_showBuyCourse", (p, s) -> courses(p, s, s.orders, "orderCourse"));
		r.put("JsonAction_deleteCollectCourse", (p, s) -> delete(s.collects, p.get("collectCourse.id")));
		r.put("JsonAction_deleteListenCourse", (p, s) -> delete(s.listens, p.get("listenCourse.id")));
		r.put("JsonAction_deleteBuyCourse", (p, s) -> delete(s.orders, p.get("orderCourse.id")));
		r.put("JsonAction_addSign", MineApi::addSign);
		r.put("JsonAction_showNotify", MineApi::showNotify);
		r.put("JsonAction_feedback", MineApi::feedback);
		r.put("JsonAction_applyOrganize", MineApi::applyOrganize);
		r.put("JsonAction_queryRecommend", MineApi::queryRecommend);
	}

	/** The parent's records of the list, newest first. */
	static List<Store.Mark> marksOf(List<Store.Mark> marks, Store.Parent pa) {
		return marks.stream().filter(m -> m.parentid == pa.id)
				.sorted(Comparator.comparing((Store.Mark m) -> m.time).thenComparingInt(m -> m.id).reversed())
				.collect(Collectors.toList());
	}

	/**
	 * parent.userid, start (page), lat, lng: a page of the parent's records as CourseList rows, each
	 * carrying the id of its record under {@code idKey} (what the list screens delete it by).
	 */
	static Reply courses(Params p, Store s, List<Store.Mark> marks, String idKey) {
		Store.Parent pa = s.parent(p.get("parent.userid"));
		if (pa == null) {
			return Reply.fail(1, "请先登录");
		}
		double[] pos = Rows.pos(p);
		List<Store.Mark> mine = marksOf(marks, pa).stream().filter(m -> s.courses.containsKey(m.courseid))
				.collect(Collectors.toList());
		return Rows.page(mine, p.intOr("start", 0), Rows.COURSE_PAGE, m -> {
			Map<String, Object> row = Rows.course(s, s.courses.get(m.courseid), pos, true);
			row.put(idKey, String.valueOf(m.id));
			return row;
		});
	}

	/** Removes the record with this id from the list. */
	static Reply delete(List<Store.Mark> marks, String id) {
		int n = Store.toInt(id);
		if (!marks.removeIf(m -> m.id == n)) {
			return Reply.fail(1, "记录不存在");
		}
		return Reply.ok("删除成功", null);
	}

	/**
	 * parentSign.parentid: the day's sign-in. The first of a day adds the day's gain to the balance
	 * and answers SignEntity data (voucher: the new balance, gain, tomorrow: the next day's gain if
	 * the run goes on); a run goes on when the last sign-in was yesterday. A second the same day: code 1.
	 */
	static Reply addSign(Params p, Store s) {
		Store.Parent pa = s.parent(p.get("parentSign.parentid"));
		if (pa == null) {
			return Reply.fail(0, "请先登录");
		}
		LocalDate today = LocalDate.now();
		if (today.format(Store.DAY).equals(pa.lastSign)) {
			return Reply.fail(1, "今天已经签到过了，明天再来吧");
		}
		boolean goesOn = today.minusDays(1).format(Store.DAY).equals(pa.lastSign);
		pa.signStreak = goesOn ? pa.signStreak + 1 : 1;
		pa.lastSign = today.format(Store.DAY);
		int gain = SIGN_GAINS[Math.min(pa.signStreak, SIGN_GAINS.length) - 1];
		int tomorrow = SIGN_GAINS[Math.min(pa.signStreak + 1, SIGN_GAINS.length) - 1];
		pa.vouchers += gain;
		return Reply.ok("签到成功，获得" + gain + "元代金券",
				Reply.obj("voucher", String.valueOf(pa.vouchers), "gain", String.valueOf(gain), "tomorrow", String.valueOf(tomorrow)));
	}

	/** parent.userid: the parent's messages about their trial applications and orders (Myinfolist), newest first. */
	static Reply showNotify(Params p, Store s) {
		Store.Parent pa = s.parent(p.get("parent.userid"));
		if (pa == null) {
			return Reply.fail(1, "请先登录");
		}
		List<Map<String, Object>> list = new ArrayList<>();
		for (Store.Mark m : marksOf(s.listens, pa)) {
			Store.Course c = s.courses.get(m.courseid);
			if (c != null) {
				Store.Org o = s.orgOf(c);
				list.add(Reply.obj("title", "试听申请", "organizeName", o.name, "time", m.time,
						"content", "您已成功申请「" + c.subject + "」的试听，" + o.name + "将尽快与您联系确认时间，联系电话" + o.tel + "。"));
			}
		}
		for (Store.Mark m : marksOf(s.orders, pa)) {
			Store.Course c = s.courses.get(m.courseid);
			if (c != null) {
				Store.Org o = s.orgOf(c);
				String spent = m.extra == null ? null : m.extra.get("vouchersSpent");
				list.add(Reply.obj("title", "购买成功", "organizeName", o.name, "time", m.time,
						"content", "您已成功购买「" + c.subject + "」" + (spent == null || spent.equals("0") ? "" : "，使用代金券抵扣" + spent + "元")
								+ "，请按时到" + o.address + "上课。"));
			}
		}
		list.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("time")).reversed());
		return Reply.ok(list.isEmpty() ? "暂无消息" : "查询成功", list);
	}

	/** parent.userid, message.message: stores the feedback. */
	static Reply feedback(Params p, Store s) {
		String message = p.get("message.message");
		if (message == null) {
			return Reply.fail(1, "请填写意见！");
		}
		String parentid = p.get("parent.userid");
		s.feedbacks.add(Map.of("parentid", parentid == null ? "" : parentid, "message", message, "time", Store.now()));
		return Reply.ok("小宝爱学感谢您的反馈！", null);
	}

	/**
	 * applyOrganize.parentId, organizeName, contactPerson, contactTel, organizeAddress (required) and
	 * remark: stores the school's application.
	 */
	static Reply applyOrganize(Params p, Store s) {
		Map<String, String> a = new LinkedHashMap<>();
		for (String k : new String[] {"parentId", "organizeName", "contactPerson", "contactTel", "organizeAddress", "remark"}) {
			String v = p.get("applyOrganize." + k);
			if (v == null && !k.equals("parentId") && !k.equals("remark")) {
				return Reply.fail(1, "请填写完整的机构信息");
			}
			a.put(k, v == null ? "" : v);
		}
		a.put("time", Store.now());
		s.applications.add(a);
		return Reply.ok("申请已提交，我们会尽快与您联系！", null);
	}

	/** The recommended apps (RecomendInfoList). */
	static Reply queryRecommend(Params p, Store s) {
		return Reply.ok("查询成功", s.recommends);
	}
}
