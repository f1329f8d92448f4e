// Stand-in of the app's backend: the home screen's endpoints (ads, nearby courses) and the HTML
// brief pages of a course and an organization that the web views load.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class HomeApi {
	private HomeApi() {
	}

	static void register(Map<String, StubServer.Handler> r) {
		r.put("JsonAction_queryMiddle", HomeApi::queryMiddle);
		r.put("JsonAction_queryFirstPage", HomeApi::queryFirstPage);
		r.put("JsonAction_courseBrief", HomeApi::courseBrief);
		r.put("JsonAction_organizeBrief", HomeApi::organizeBrief);
	}

	/**
	 * The carousel ads as AdvEntity: each names its course or its organization, and its image; an
	 * ad whose course and organization are both missing names neither.
	 */
	static Reply queryMiddle(Params p, Store s) {
		List<Object> out = new ArrayList<>();
		for (Store.Ad ad : s.ads) {
			boolean course = ad.courseid != null && s.courses.containsKey(ad.courseid);
			boolean org = !course && ad.organizeid != null && s.orgs.containsKey(ad.organizeid);
			out.add(Reply.obj(
					"courseid", course ? String.valueOf(ad.courseid) : null,
					"organizeid", org ? String.valueOf(ad.organizeid) : null,
					"carousel", List.of(Reply.obj("carouselid", ad.id, "name", ad.image))));
		}
		return Reply.ok("查询成功", out);
	}

	/** start (page), lat, lng: every course, nearest first, with its distance, as CourseList. */
	static Reply queryFirstPage(Params p, Store s) {
		double[] pos = Rows.pos(p);
		List<Store.Course> list = new ArrayList<>(s.courses.values());
		list.sort(Rows.nearest(s, pos));
		return Rows.page(list, p.intOr("start", 0), Rows.COURSE_PAGE, c -> Rows.course(s, c, pos, false));
	}

	/** course.courseid: the course's details page. */
	static Reply courseBrief(Params p, Store s) {
		Store.Course c = s.course(p.get("course.courseid"));
		if (c == null) {
			return Reply.html(404, Rows.htmlPage("课程不存在", "<p>课程不存在或已下架。</p>"));
		}
		Store.Org o = s.orgOf(c);
		StringBuilder b = new StringBuilder();
		b.append("<h2>").append(Rows.esc(c.subject)).append("</h2>\n<p>").append(Rows.esc(c.subtitle)).append("</p>\n");
		for (String img : c.images) {
			b.append("<img src=\"/").append(Rows.esc(img)).append("\" alt=\"\">\n");
		}
		b.append("<p>").append(Rows.esc(c.details)).append("</p>\n<table>\n");
		row(b, "开课机构", o.name);
		row(b, "课程类别", c.category);
		row(b, "适合年龄", c.ageObject);
		row(b, "上课时间", c.schooltime);
		row(b, "开课日期", c.time.format(Store.DAY));
		row(b, "课时", c.courseNum);
		row(b, "招生人数", c.enrollment);
		row(b, "价格", "¥" + c.presentPrice + "（原价¥" + c.originalPrice + "）");
		row(b, "七天退款", c.dayRefund);
		row(b, "按比例退款", c.proportionalRefund);
		row(b, "免费试听", c.freeAudition);
		row(b, "代金券", c.yes(c.voucherDo) ? "可用一张" + c.voucherNum + "元代金券" : "不支持代金券");
		row(b, "备注", c.remark);
		row(b, "地址", o.address);
		row(b, "电话", o.tel);
		b.append("</table>\n");
		return Reply.html(200, Rows.htmlPage(c.subject, b.toString()));
	}

	/** organize.organizeid: the organization's page. */
	static Reply organizeBrief(Params p, Store s) {
		Store.Org o = s.org(p.get("organize.organizeid"));
		if (o == null) {
			return Reply.html(404, Rows.htmlPage("机构不存在", "<p>机构不存在。</p>"));
		}
		StringBuilder b = new StringBuilder();
		b.append("<h2>").append(Rows.esc(o.name)).append("</h2>\n");
		b.append("<img src=\"/").append(Rows.esc(o.img)).append("\" alt=\"\">\n");
		b.append("<p>").append(Rows.esc(o.intro)).append("</p>\n<table>\n");
		row(b, "所在区域", o.area);
		row(b, "地址", o.address);
		row(b, "电话", o.tel);
		row(b, "认证", o.verified ? "已验证" : "未验证");
		row(b, "创办", o.facts.get("foundTime"));
		row(b, "教师", o.facts.get("teacherNum"));
		row(b, "教龄", o.facts.get("teachAge"));
		row(b, "资质", o.facts.get("qualifications"));
		row(b, "学员", o.facts.get("studentNum"));
		row(b, "设施", o.facts.get("facilities"));
		row(b, "卫生", o.facts.get("sanitary"));
		row(b, "面积", o.facts.get("schoolArea"));
		row(b, "教学质量", Store.word(o.score("teachQuality")));
		row(b, "师资力量", Store.word(o.score("strengthTeacher")));
		row(b, "校园环境", Store.word(o.score("campusEnvironment")));
		row(b, "交通", Store.word(o.score("trafficEasy")));
		b.append("</table>\n<h3>校区</h3>\n<ul>\n");
		for (Store.Branch br : o.branches) {
			b.append("<li>").append(Rows.esc(br.name)).append("：").append(Rows.esc(br.address))
					.append("，").append(Rows.esc(br.tel)).append("</li>\n");
		}
		b.append("</ul>\n<h3>课程</h3>\n<ul>\n");
		for (Store.Course c : s.coursesOf(o)) {
			b.append("<li>").append(Rows.esc(c.subject)).append("（").append(Rows.esc(c.category))
					.append("，").append(Rows.esc(c.ageObject)).append("）¥").append(c.presentPrice).append("</li>\n");
		}
		b.append("</ul>\n");
		return Reply.html(200, Rows.htmlPage(o.name, b.toString()));
	}

	static void row(StringBuilder b, String label, String value) {
		if (value != null) {
			b.append("<tr><td>").append(Rows.esc(label)).append("</td><td>").append(Rows.esc(value)).append("</td></tr>\n");
		}
	}
}
